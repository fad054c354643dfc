// Stand-in for the Weibo SDK (not served here; answers as when no Weibo client is installed):
// the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
