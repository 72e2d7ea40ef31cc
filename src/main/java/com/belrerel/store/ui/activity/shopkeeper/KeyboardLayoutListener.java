/*
 * Global layout listener for the product binding screen that checks keyboard visibility, measured
 * from the root view of contentView, on each layout pass.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.view.ViewTreeObserver;

import util.KeyboardUtil;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShopkeeperBindingProductActivity activity;

    KeyboardLayoutListener(ShopkeeperBindingProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        KeyboardUtil.isKeyboardVisible(activity.contentView.getRootView());
    }
}
