/*
 * Reveals parts of the banner around the gift slide. The gift icon appears as the slide starts;
 * when it lands, the light frame animation starts and the number appears.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationright;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GiftVisibilityListener extends AnimatorListenerAdapter {
    final GiftFrameLayout layout;

    GiftVisibilityListener(GiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.giftView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The light effect plays only when lightView's drawable is an AnimationDrawable.
        GiftAnimations.startFrameAnimation(layout.lightView);
        layout.numView.setVisibility(View.VISIBLE);
    }
}
