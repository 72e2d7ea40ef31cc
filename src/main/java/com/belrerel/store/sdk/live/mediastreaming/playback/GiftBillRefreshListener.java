/*
 * Pull-to-refresh handler that reloads the gift bills from offset 0 as a refresh. The isLoading
 * guard makes a pull during a running load do nothing; the flag is set here and cleared by
 * GiftBillLoadCallback.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.view.ViewGroup;

import com.belrerel.store.ui.view.NewPullToRefreshView;

class GiftBillRefreshListener implements NewPullToRefreshView.PullRefreshListener {
    final MyGiftBillListActivity activity;

    GiftBillRefreshListener(MyGiftBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(NewPullToRefreshView refreshView) {
        if (!activity.isLoading) {
            activity.isLoading = true;
            activity.loadGiftBills(activity.billType, 0, "", (ViewGroup) activity.contentView, true);
        }
    }
}
