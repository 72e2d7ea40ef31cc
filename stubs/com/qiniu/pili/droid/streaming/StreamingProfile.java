package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Stand-in for Qiniu PLDroid media streaming's StreamingProfile: where the stream is published.
 */
public class StreamingProfile {
    private String publishUrl;

    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        publishUrl = new URI(url).toString();
        return this;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    /** The stream's total bit rate in bits per second and its frame rates. */
    public static class StreamStatus {
        public int totalAVBitrate;
        public int audioFps;
        public int videoFps;
    }
}
