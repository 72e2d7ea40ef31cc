/*
 * On pull-to-refresh, reloads live info and the first page of the current tab, dropping the
 * adapter so the result binds a new one.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.ViewGroup;

import com.belrerel.store.ui.view.NewPullToRefreshView;

/**
 *  listview 下拉刷新监听器
 */

class RefreshListener implements NewPullToRefreshView.PullRefreshListener {
    final LiveStreamingActivity activity;

    RefreshListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(NewPullToRefreshView view) {
        // While a request is in flight the pull is a no-op, and that request's callback stops the
        // indicator.
        if (!activity.loading) {
            activity.loading = true;
            activity.roomAdapter = null;
            activity.loadLiveInfo();
            // The default tab loads rooms and any other tab loads recordings, both from page 0.
            if (activity.tabType.equals(StreamConstants.DEFAULT_TYPE + "")) {
                activity.loadRoomPage(0, (ViewGroup) activity.broadcastView, true);
            } else {
                activity.loadRecordingPage(0, (ViewGroup) activity.broadcastView, true);
            }
        }
    }
}
