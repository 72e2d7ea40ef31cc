/*
 * Passes touches on the popup's content view on to the product pager, so a swipe anywhere in the
 * popup turns its pages.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchForwarder implements View.OnTouchListener {
    final ShoppingPopup popup;

    PopupTouchForwarder(final ShoppingPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return popup.pager.dispatchTouchEvent(event);
    }
}
