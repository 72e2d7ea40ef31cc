/*
 * Hides the whole banner when the slide-up fade ends, so it stays invisible while the next
 * animator moves it back.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationright;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GiftHideListener extends AnimatorListenerAdapter {
    final GiftFrameLayout owner;

    GiftHideListener(GiftFrameLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.setVisibility(View.INVISIBLE);
    }
}
