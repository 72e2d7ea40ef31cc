/*
 * Loads the next page of withdrawal records when the list stops scrolling at its end.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.widget.AbsListView;

/**
 * 提现记录滚动监听
 */
class WithdrawalRecordScrollListener implements AbsListView.OnScrollListener {
    final ShopkeeperWithdrawalsRecordActivity activity;

    WithdrawalRecordScrollListener(ShopkeeperWithdrawalsRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Triggers only when the last visible position is the final item, as with 20 items and
            // position 19 visible, and no load is running; records must be non-null here.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.isLoading) {
                // The offset is the number of records already held; the page is added to them.
                activity.isLoading = true;
                activity.loadData(activity.records.size(), null, true, false);
            }
        }
    }
}
