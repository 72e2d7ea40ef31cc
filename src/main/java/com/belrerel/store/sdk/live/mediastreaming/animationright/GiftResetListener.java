/*
 * When the whole gift sequence finishes, returns the combo counter to 1 and clears flying, so the
 * banner is ready for the next run.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationright;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GiftResetListener extends AnimatorListenerAdapter {
    final GiftFrameLayout owner;

    GiftResetListener(GiftFrameLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.repeatCount = 1;
        owner.flying = false;
    }
}
