/*
 * ProductPagerAdapter attaches this listener to every product page; a tap on a page runs it, and
 * it does nothing.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ShoppingPopup.ProductPagerAdapter adapter;

    NoOpClickListener(final ShoppingPopup.ProductPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
