/*
 * Loads the next page of comments when the list comes to rest with its last row visible. It passes
 * the current comment count as the first argument, shows the loading footer and sets isLoading,
 * which CommentsLoadCallback clears on any outcome.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动监听类
 */
class VideoDetailScrollListener implements AbsListView.OnScrollListener {
    final VideoDetailActivity activity;

    /**
     * 构造函数
     */
    VideoDetailScrollListener(final VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // For example, with 20 rows the load starts only when position 19 is the last visible
            // row; stopping mid-list does nothing.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // An empty comment list never starts paging from here.
                if (activity.commentList == null || activity.commentList.size() == 0) {
                    return;
                }
                if (activity.hasMoreComments && !activity.isLoading) {
                    activity.isLoading = true;
                    activity.loadingLayout.setVisibility(View.VISIBLE);
                    activity.loadComments(activity.commentList.size(), null, false, true);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
