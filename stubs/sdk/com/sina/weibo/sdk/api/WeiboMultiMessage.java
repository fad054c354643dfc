// Stand-in for the Weibo SDK (not served here; answers as when no Weibo client is installed):
// the message a share sends.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
}
