/*
 * Starts loading the next page of recordings when the list comes to rest with its last row
 * visible.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.View;
import android.widget.AbsListView;

import state.AppState;

/**
 *  listview 滚动加载更多回调
 */

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final LiveStreamingActivity activity;

    LoadMoreScrollListener(LiveStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断是否滚动到底部
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // 加载更多功能的代码
                if (AppState.liveRooms !=null && AppState.liveRooms.size() != 0 && activity.canLoadMore && !activity.loading ) {

                    // The default tab never pages and only hides the footer. Other tabs set
                    // loading before the request, so repeated idle events cannot start it twice.
                    if (activity.tabType.equals(StreamConstants.DEFAULT_TYPE + "")) {
                        activity.loadingLayout.setVisibility(View.GONE);
                    } else {
                        activity.loading = true;
                        activity.loadingLayout.setVisibility(View.VISIBLE);
                        // The first argument is the shared list's current size, so with 20 rooms
                        // loaded it is 20.
                        activity.loadRecordingPage(AppState.liveRooms.size(), null, false);
                    }

                }
            }
        }
    }

    /**
     * Only the idle state is used; per-frame scroll events are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

}
