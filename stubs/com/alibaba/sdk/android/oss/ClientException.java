/*
 * Stand-in for the Alibaba Cloud OSS Android SDK's ClientException: an upload that did not get
 * through (the stand-in reports refused uploads with it too).
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
