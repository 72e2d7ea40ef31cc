/*
 * Static helpers that build the property animators for a gift banner and chain them into one
 * sequence. playGiftSequence fixes the order: person slide, gift slide, number bounce,
 * slide-and-fade out, then a short slide back. The other helpers each return one ObjectAnimator
 * set up with a duration, a delay or an interpolator. There is also a starter for frame animations
 * used by the light effect.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationright;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 礼物动画播放集合
 */

public class GiftAnimations {
    /**
     * @return 已开始播放的动画集合
     */
    public static AnimatorSet playGiftSequence(ObjectAnimator person, ObjectAnimator gift, ObjectAnimator num, ObjectAnimator hideTrans, ObjectAnimator comeY) {
        AnimatorSet playlist = new AnimatorSet();
        // The before/after links form a strict chain, so each animator starts only after the
        // previous one ends. The total run time is the sum of all durations and start delays.
        playlist.play(person).before(gift);
        playlist.play(num).after(gift);
        playlist.play(hideTrans).after(num);
        playlist.play(comeY).after(hideTrans);
        // Started here, so the caller receives a set that is already running.
        playlist.start();
        return playlist;
    }

    /**
     * 创建上下移动动画
     */
    public static ObjectAnimator createSlideFade(View view, float yFrom, float yTo, int duration, int delay) {
        PropertyValuesHolder translationYPVH = PropertyValuesHolder.ofFloat("translationY", yFrom, yTo);
        // Alpha always runs from 1 to 0, whatever the Y range, so the target ends fully
        // transparent.
        PropertyValuesHolder alphaPVH = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, translationYPVH, alphaPVH);
        // The delay counts from when the sequence reaches this animator, not from the start of the
        // sequence.
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * 创建X轴平移动画
     */
    public static ObjectAnimator createTranslationX(View view, float from, float to, int duration, TimeInterpolator interpolator) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * 创建数字变大变小动画（类似弹性球）
     */
    public static ObjectAnimator createScaleBounce(TextView num, int repeat) {
        // Each 480 ms cycle scales from 1.7 down to 0.8 and settles at 1.0, while alpha dips to 0
        // and back. Repeat cycles are added on top, so repeat 2 runs 3 cycles, 1440 ms in all.
        final ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(num,
                PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0, 1)
        ).setDuration(480);
        scaleAnim.setRepeatCount(repeat);
        return scaleAnim;
    }

    /**
     * @param frameImg 要展现动画的View
     * @return 帧动画
     */
    public static AnimationDrawable startFrameAnimation(ImageView frameImg) {
        // The cast requires the ImageView's drawable to be an AnimationDrawable. A null drawable
        // is returned as is, and the view's visibility is left unchanged.
        AnimationDrawable frameAnimation = (AnimationDrawable) frameImg.getDrawable();
        if (frameAnimation != null) {
            frameImg.setVisibility(View.VISIBLE);
            frameAnimation.start();
        }
        return frameAnimation;
    }

    /**
     * 设置背景动画
     */
    public static void setBackgroundAnimation(ImageView view, AnimationDrawable drawable) {
        view.setBackground(drawable);
    }
}
