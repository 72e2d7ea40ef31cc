/*
 * Starts a reload of the recharge list when the user pulls to refresh, but only if the activity is
 * not already loading. It sets the activity's isLoading flag before calling loadRechargeList, so
 * further pulls during a load start nothing.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.view.ViewGroup;

import com.belrerel.store.ui.view.NewPullToRefreshView;

class BeanRechargeRefreshListener implements NewPullToRefreshView.PullRefreshListener {
    final BeanRechargeListActivity activity;

    BeanRechargeRefreshListener(BeanRechargeListActivity target) {
        activity = target;
    }

    @Override
    public void onRefresh(NewPullToRefreshView nptrView) {
        if (!activity.isLoading) {
            activity.isLoading = true;
            activity.loadRechargeList("", (ViewGroup) activity.listLayout, true);
        }
    }
}
