/*
 * Prepares the banner as the person slide begins: makes it visible and opaque, marks it flying and
 * resets the label to "x 1".
 */
package com.belrerel.store.sdk.live.mediastreaming.animationright;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

class GiftStartListener extends AnimatorListenerAdapter {
    final GiftFrameLayout owner;

    GiftStartListener(GiftFrameLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        owner.setVisibility(View.VISIBLE);
        // Needed because the fade animators of a previous run leave the banner's alpha at 0.
        owner.setAlpha(1.0f);
        owner.flying = true;
        owner.numView.setText("x 1");
        Log.i("TAG","flyFromLtoR A start");
    }
}
