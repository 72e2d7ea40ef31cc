/*
 * On pull-to-refresh, starts a comment reload with first argument 0 unless a load is already
 * running. It sets isLoading so concurrent triggers are skipped until CommentsLoadCallback clears
 * it.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.view.ViewGroup;

import com.belrerel.store.ui.view.NewPullToRefreshView;

/**
 * 下拉刷新监听类
 */
class VideoDetailRefreshListener implements NewPullToRefreshView.PullRefreshListener {
    final VideoDetailActivity activity;

    /**
     * 构造函数
     */
    VideoDetailRefreshListener(final VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(NewPullToRefreshView view) {
        if (!activity.isLoading) {
            activity.isLoading = true;
            activity.loadComments(0, (ViewGroup) activity.rootLayout, true, true);
        }
    }
}
