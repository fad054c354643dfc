// Stand-in for the LeanCloud SDK (not served here): the failure AVOSCloud.requestSMSCode throws.
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message, Throwable cause) {
        super(message, cause);
    }
}
