/*
 * Raises a product page's quantity by one, capped by the stock count shown on the same page. Once
 * the cap is reached, a stock toast appears instead of the increase.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import util.ViewUtils;

import com.belrerel.store190.R;

class IncrementClickListener implements View.OnClickListener {
    final ShoppingPopup popup;
    private final TextView countView;
    private final TextView inventoryView;

    IncrementClickListener(final ShoppingPopup popup, TextView countView, TextView inventoryView) {
        this.popup = popup;
        this.countView = countView;
        this.inventoryView = inventoryView;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.scaleView(view, 0.85F);
        int count = (int) Float.parseFloat(this.countView.getText().toString());
        int inventory = (int) Float.parseFloat(this.inventoryView.getText().toString());
        // With stock 3, count 2 becomes 3 and the next tap shows the toast. ShoppingPopup and
        // SpecSelectListener set the stock text to "0" when no stock is known, and that value
        // blocks every increment.
        if (count >= inventory) {
            Toast.makeText(this.popup.context, this.popup.context.getResources().getString(R.string.inventory), Toast.LENGTH_SHORT).show();
        } else {
            ++count;
            this.countView.setText("" + count);
        }

    }
}
