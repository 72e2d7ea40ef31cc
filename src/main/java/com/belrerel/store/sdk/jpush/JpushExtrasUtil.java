package com.belrerel.store.sdk.jpush;

/**
 * Checks on the texts that come with a push message.
 */
public class JpushExtrasUtil {

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
