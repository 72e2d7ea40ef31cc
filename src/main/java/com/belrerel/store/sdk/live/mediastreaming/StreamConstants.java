/*
 * Shared constants for the streaming screens: the intent key and URL prefix for the push address,
 * the default tab type and a debug switch.
 */
package com.belrerel.store.sdk.live.mediastreaming;

/**
 * 直播常量类
 */

public class StreamConstants {
    public static final String URL_PREFIX = "URL:";
    public static final String JSON_PREFIX = "JSON:";
    public static final String PUB_URL_KEY = "pub_url";
    public static final String ENCODING_CHANGED_MESSAGE = "Encoding orientation had been changed. Stop streaming first and restart streaming will take effect";
    /**
     * Tab types are compared as strings, so DEFAULT_TYPE + "" gives "1".
     */
    public static final int DEFAULT_TYPE = 1;
    public static final boolean DEBUG_ENABLED = false;
}
