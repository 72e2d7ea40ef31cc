/*
 * Lowers the quantity shown on a product page by one, never below 1: "3" becomes "2", while "1"
 * stays as it is.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.view.View;
import android.widget.TextView;

import util.ViewUtils;

class DecrementClickListener implements View.OnClickListener {
    final ShoppingPopup popup;
    private final TextView countView;

    DecrementClickListener(final ShoppingPopup popup, TextView countView) {
        this.popup = popup;
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.scaleView(view, 0.85F);
        // The count is parsed as a float and truncated, the same way the other page listeners read
        // it.
        int count = (int) Float.parseFloat(this.countView.getText().toString());
        if (count >= 2) {
            --count;
            this.countView.setText("" + count);
        }

    }
}
