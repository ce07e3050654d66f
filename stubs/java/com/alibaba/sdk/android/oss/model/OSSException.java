package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the Alibaba Cloud OSS Android SDK 1.x: only the exception type that upload
 * callbacks receive, with its message.
 */
public class OSSException extends Exception {

    public OSSException(String message) {
        super(message);
    }
}
