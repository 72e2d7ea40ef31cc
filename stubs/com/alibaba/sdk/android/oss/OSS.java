/*
 * Stand-in for the Alibaba Cloud OSS Android SDK (com.aliyun.dpa:oss-android-sdk), which cannot be
 * had here: the client interface, with only the calls the app makes.
 */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

public interface OSS {

    /** Stores the request's bytes as the object bucket/key. */
    void putObject(PutObjectRequest request) throws ClientException;

    /** The public address of the object bucket/key. */
    String presignPublicObjectURL(String bucketName, String objectKey);
}
