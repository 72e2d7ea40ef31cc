package com.belrerel.store.common.util;

import android.graphics.Color;

/**
 * The parts, 0 to 255, of a colour written as "#rrggbb" or "#aarrggbb".
 */
public class ColorUtil {

    public static int red(String hex) {
        return Color.red(Color.parseColor(hex));
    }

    public static int green(String hex) {
        return Color.green(Color.parseColor(hex));
    }

    public static int blue(String hex) {
        return Color.blue(Color.parseColor(hex));
    }
}
