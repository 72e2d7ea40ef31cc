package com.belrerel.store.common.util;

import android.app.Activity;
import android.content.Context;

/**
 * Colours the status bar of the screen that the context belongs to.
 */
public class ActivityStyleUtil {

    public static void setStatusBarColor(Context context, int color) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setStatusBarColor(color);
        }
    }
}
