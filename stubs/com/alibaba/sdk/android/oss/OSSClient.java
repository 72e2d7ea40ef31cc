/*
 * Stand-in for the Alibaba Cloud OSS Android SDK's OSSClient, which cannot be had here. An object
 * is PUT to <endpoint>/<bucket>/<key>; with the stand-in server's files address as the endpoint
 * (http://localhost:<port>/files) the server stores it and serves it from there. Requests carry the
 * access key id but are not signed.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSPlainTextAKSKCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSPlainTextAKSKCredentialProvider credentialProvider) {
        this.endpoint = endpoint.replaceAll("/+$", "");
        this.credentialProvider = credentialProvider;
    }

    @Override
    public void putObject(PutObjectRequest request) throws ClientException {
        String url = presignPublicObjectURL(request.getBucketName(), request.getObjectKey());
        int status;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", "OSS " + credentialProvider.getAccessKeyId());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getUploadData());
            }
            status = connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            throw new ClientException("upload of " + url + " failed", e);
        }
        if (status / 100 != 2) {
            throw new ClientException("upload of " + url + " refused: " + status, null);
        }
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return endpoint + "/" + bucketName + "/" + objectKey;
    }
}
