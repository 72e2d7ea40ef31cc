/*
 * Each addHeart call adds a new tinted ImageView at the bottom centre, moves it up by the layout's
 * current height while fading it out over two seconds, then removes it. Children therefore do not
 * build up however many hearts are sent.
 */
package com.belrerel.store.sdk.live.rongimlibchatroom.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrerel.store190.R;

/**
 * Floating hearts: each one rises from the bottom of the layout and fades out.
 */
public class HeartLayout extends FrameLayout {

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Floats up one heart of this colour. */
    public void addHeart(int color) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.live_heart);
        // MULTIPLY blends the given colour into the heart image, so one drawable serves every
        // colour.
        heart.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        ObjectAnimator rise = ObjectAnimator.ofPropertyValuesHolder(heart,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -getHeight()),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        rise.setDuration(2000);
        rise.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view once the animation ends keeps finished hearts from piling up
                // as children.
                removeView(heart);
            }
        });
        rise.start();
    }
}
