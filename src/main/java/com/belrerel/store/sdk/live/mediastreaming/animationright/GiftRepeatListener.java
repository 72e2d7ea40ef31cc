/*
 * Updates the combo label each time the number bounce restarts.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationright;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GiftRepeatListener extends AnimatorListenerAdapter {
    final GiftFrameLayout owner;

    GiftRepeatListener(GiftFrameLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Post-increment shows the old value. With repeat 2, the start listener sets "x 1", the
        // first restart shows "x 1" and the second shows "x 2".
        owner.numView.setText("x " + (owner.repeatCount++));
    }
}
