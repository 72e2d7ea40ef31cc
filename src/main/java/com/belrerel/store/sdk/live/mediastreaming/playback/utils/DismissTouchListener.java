/*
 * Closes the shopping popup when a touch lands outside it. ShoppingPopup makes itself
 * outside-touchable, which is what delivers ACTION_OUTSIDE here; every other event returns false
 * and goes on to normal handling.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
    final ShoppingPopup shoppingPopup;

    DismissTouchListener(final ShoppingPopup popup) {
        this.shoppingPopup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            shoppingPopup.dismiss();
            handled = true;
        }

        return handled;
    }
}
