package com.belrerel.store.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times come as seconds since 1970, written as text.
 */
public class TimeUtils {

    public static String formatTime(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String formatDate(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /** No time (empty text) is shown as nothing. */
    private static String format(String seconds, String pattern) {
        if (seconds == null || seconds.equals("")) {
            return "";
        }
        long millis = (long) (Double.parseDouble(seconds) * 1000);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
