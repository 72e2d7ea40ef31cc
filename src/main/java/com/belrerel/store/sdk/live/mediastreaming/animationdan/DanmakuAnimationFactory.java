/*
 * Builds the horizontal slide used for each danmaku item, with fixed timing.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationdan;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class DanmakuAnimationFactory {

    public static Animation createTranslateAnimation(Context context, int xFrom, int xTo) {
        // Offsets are absolute pixel deltas from the view's own position, and the Y movement stays
        // 0.
        TranslateAnimation mAnimation = new TranslateAnimation(xFrom, xTo, 0, 0);
        mAnimation.setDuration(8000);
        // Fill-after keeps the view at xTo when the 8-second run ends, instead of snapping back,
        // until the removal task takes it out.
        mAnimation.setFillAfter(true);
        return mAnimation;
    }
}
