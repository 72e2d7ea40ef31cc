/*
 * Click listener whose onClick has an empty body, so clicks on the view it is attached to do
 * nothing.
 */
package com.belrerel.store.ui.view;

import android.view.View;

class EnterShopNoOpClickListener implements View.OnClickListener {

    final ColumnViewPicturesEnterShop.EnterShopHolder holder;

    EnterShopNoOpClickListener(ColumnViewPicturesEnterShop.EnterShopHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

    }
}
