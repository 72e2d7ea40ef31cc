/*
 * Caches display width, height and density in static fields, loaded on first use from the given
 * context's resources. It also converts between dp and px with that density.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationdan;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static int screenWidth = 0;

    private static int screenHeight = 0;

    private static float density = 0.0f;

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Zero means not loaded yet. The first load fills all three fields, so after that the
        // context passed in is ignored.
        if (screenWidth == 0) {
            loadMetrics(context);
        }
        return screenWidth;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            loadMetrics(context);
        }
        return screenHeight;
    }

    /**
     * 获取屏幕的像素密度
     */
    public static float getDensity(Context context) {
        if (density == 0.0f) {
            loadMetrics(context);
        }
        return density;
    }

    /**
     * 通过像素密度将dp转换为px
     */
    public static int dpToPx(Context context, float dp) {
        float screenDensity = getDensity(context);
        // Adding 0.5 before truncation rounds to nearest for positive values: 10 dp at density
        // 2.75 is 27.5, plus 0.5, giving 28 px.
        return (int)(dp * screenDensity + 0.5f);
    }

    /**
     * 通过像素密度将px转换为dp
     */
    public static int pxToDp(Context context, float px) {
        float screenDensity = getDensity(context);
        // Same rounding in reverse: 28 px at density 2.75 is about 10.18, plus 0.5, truncated to
        // 10 dp.
        return (int)(px / screenDensity + 0.5f);
    }

    /**
     * Values are a snapshot. A later rotation or configuration change does not refresh them,
     * because the zero checks no longer trigger.
     */
    private static void loadMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }
}
