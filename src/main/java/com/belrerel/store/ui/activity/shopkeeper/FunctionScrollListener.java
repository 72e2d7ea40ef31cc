/*
 * Scroll listener for the shopkeeper function list. onScroll has no body, and onScrollStateChanged
 * acts only when scrolling comes to rest, reading the last visible position and the item count.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.widget.AbsListView;

class FunctionScrollListener implements AbsListView.OnScrollListener {
    final ShopkeeperFunctionActivity activity;

    FunctionScrollListener(ShopkeeperFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            view.getLastVisiblePosition();
            view.getCount();
        }
    }
}
