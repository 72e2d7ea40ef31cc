/*
 * Stand-in for the Alibaba Cloud OSS Android SDK's plain access-key credentials. The stand-in
 * client only passes the key id along; nothing is signed, so the secret is not kept.
 */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider {
    private final String accessKeyId;

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }
}
