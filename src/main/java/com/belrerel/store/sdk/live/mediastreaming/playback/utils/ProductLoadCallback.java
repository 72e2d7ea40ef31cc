/*
 * Receives the product request's result for ShoppingPopup. A result code of 1000 with a non-empty
 * list builds the pages and installs a fresh adapter; any other outcome, failure included, closes
 * the popup.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import app.store.task.CartTask;
import callback.RequestCallback;

class ProductLoadCallback implements RequestCallback {
    final ShoppingPopup shoppingPopup;
    private final CartTask task;

    ProductLoadCallback(final ShoppingPopup popup, CartTask task) {
        this.shoppingPopup = popup;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (this.task.resultCode == 1000 && this.task.data != null && this.task.data.size() != 0) {
            // The pages must be added before the adapter is built, because the adapter takes its
            // page count from the list when it is constructed.
            shoppingPopup.addProductViews(this.task.data);
            shoppingPopup.adapter = shoppingPopup.new ProductPagerAdapter(shoppingPopup.pages);
            shoppingPopup.pager.setAdapter(shoppingPopup.adapter);
        } else {
            shoppingPopup.dismiss();
        }

    }

    @Override
    public void onFailure() {
        shoppingPopup.dismiss();
    }
}
