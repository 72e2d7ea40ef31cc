/*
 * Handles the confirm button on one product page of the shopping popup. At click time it reads the
 * price, quantity, stock and spec id back from the page's text views, then either opens the login
 * screen or runs the stock, price and quantity checks and starts the order screen with the
 * product's gid and the popup's chat id. ShoppingPopup, SpecSelectListener and the count buttons
 * keep rewriting these same views, so whatever they show at that moment is what gets ordered.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.alloc.DataMap;
import state.AppState;
import util.ViewUtils;

import com.belrerel.store.ui.activity.LoginActivity;
import com.belrerel.store.ui.activity.MyCheckOrderActivity;
import com.belrerel.store190.R;

/**
 * The text views are shared with the page's other listeners. They are read only when a click
 * arrives and are never cached here.
 */
class AddToCartClickListener implements View.OnClickListener {
    final ShoppingPopup popup;
    private final TextView priceView;
    private final TextView quantityView;
    private final TextView inventoryView;
    private final TextView productIdView;
    private final DataMap product;

    AddToCartClickListener(final ShoppingPopup popup, TextView priceView, TextView quantityView, TextView inventoryView, TextView productIdView, DataMap product) {
        this.popup = popup;
        this.priceView = priceView;
        this.quantityView = quantityView;
        this.inventoryView = inventoryView;
        this.productIdView = productIdView;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.scaleView(view, 0.85F);
        float price = 0.0F;
        // Appending "00" and then dropping the first and last characters turns the displayed text
        // into a number. For example, "X12.50" becomes "X12.5000", substring(1, length - 1) gives
        // "12.500", and that parses as 12.5.
        String priceText = this.priceView.getText().toString() + "00";
        if (priceText != null && !priceText.equals("") && priceText.length() > 2) {
            // skip the leading currency symbol
            String number = priceText.substring(1, priceText.length() - 1);
            price = Float.parseFloat(number);
        }

        // Quantity and stock are parsed as floats and then truncated, so "3" and "3.0" both give
        // 3; text that is not a number makes parseFloat throw.
        int quantity = (int) Float.parseFloat(this.quantityView.getText().toString());
        int inventory = (int) Float.parseFloat(this.inventoryView.getText().toString());
        String productId = this.productIdView.getText().toString();
        Intent intent;
        // A missing or empty token sends the user to LoginActivity. Otherwise the stock, price and
        // quantity checks run in that order, and the first one that fails shows its own toast.
        if (AppState.userInfo != null && AppState.userInfo.get("token") != null && !AppState.userInfo.get("token").equals("")) {
            if (inventory > 0) {
                if (price > 0.0F) {
                    if (quantity > 0) {
                        // Without a gid the click does nothing and no message is shown.
                        if (this.product.get("gid") != null && !this.product.get("gid").equals("")) {
                            intent = new Intent(this.popup.context, MyCheckOrderActivity.class);
                            intent.putExtra("from", "3");
                            intent.putExtra("gid", this.product.get("gid").toString());
                            intent.putExtra("cid", this.popup.chatId);
                            intent.putExtra("count", quantity + "");
                            intent.putExtra("pid", productId);
                            this.popup.context.startActivity(intent);
                        }
                    } else {
                        Toast.makeText(this.popup.context, this.popup.context.getResources().getString(R.string.the_number_zero), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this.popup.context, this.popup.context.getResources().getString(R.string.not_provide), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.popup.context, this.popup.context.getResources().getString(R.string.inventory), Toast.LENGTH_SHORT).show();
            }
        } else {
            intent = new Intent();
            intent.setClass(this.popup.context, LoginActivity.class);
            this.popup.context.startActivity(intent);
        }

    }
}
