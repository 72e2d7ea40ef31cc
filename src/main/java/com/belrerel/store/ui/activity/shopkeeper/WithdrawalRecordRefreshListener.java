/*
 * Pull-to-refresh on the withdrawal record list reloads from offset 0. isLoading blocks a second
 * request while one runs, and the record load callback clears it on success and on failure.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.view.ViewGroup;

import com.belrerel.store.ui.view.NewPullToRefreshView;

/**
 * 提现记录下拉刷新监听
 */
class WithdrawalRecordRefreshListener implements NewPullToRefreshView.PullRefreshListener {
    final ShopkeeperWithdrawalsRecordActivity activity;

    WithdrawalRecordRefreshListener(ShopkeeperWithdrawalsRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(NewPullToRefreshView view) {
        if (!activity.isLoading) {
            activity.isLoading = true;
            activity.loadData(0, (ViewGroup) activity.rootView, true, true);
        }
    }
}
