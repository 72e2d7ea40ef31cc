/*
 * Applies the result of a live room list request to the list screen. On code 1000 it shows either
 * the list or the empty layout, judged by the shared AppState.liveRooms. It then creates the
 * adapter on first load or refreshes it. Other codes and failed requests show the empty text and
 * stop load-more. Both paths clear the loading flag and hide the footer spinner, which lets scroll
 * and pull-to-refresh start the next request.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.View;
import android.widget.Toast;

import app.store.task.GetLiveStreamingListTask;
import state.AppState;
import callback.RequestCallback;
import com.belrerel.store190.R;

/**
 *  直播列表加载回调
 */

class ListLoadCallback implements RequestCallback {
    final LiveStreamingActivity activity;
    private final GetLiveStreamingListTask response;
    /**
     * Page the request was made for; 0 decides whether a bad result code may hide the list.
     */
    private final int page;

    ListLoadCallback(LiveStreamingActivity activity, GetLiveStreamingListTask response, int page) {
        this.activity = activity;
        this.response = response;
        this.page = page;
    }

    @Override
    public void onSuccess() {
        // The pull-to-refresh indicator is stopped first on every outcome.
        activity.refreshView.onRefreshComplete();
        if (response.resultCode == 1000) {
            // Emptiness is read from AppState.liveRooms rather than from the response object.
            if (AppState.liveRooms.size() == 0) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
            } else {
                activity.noDataLayout.setVisibility(View.GONE);
                activity.refreshView.setVisibility(View.VISIBLE);
            }
            activity.canLoadMore = true;
            activity.emptyText.setVisibility(View.GONE);
            // A null adapter, as left by RefreshListener, means a new adapter is bound; otherwise
            // the existing one is told its data changed.
            if (activity.roomAdapter == null) {
                // The activity.new form is needed because RoomListAdapter is an inner class of
                // LiveStreamingActivity.
                activity.roomAdapter = activity.new RoomListAdapter(activity, AppState.liveRooms, activity.tabType);
                activity.roomList.setAdapter(activity.roomAdapter);
            } else {
                activity.roomAdapter.notifyDataSetChanged();
            }
        } else {
            if (page == 0){
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
            }
            // canLoadMore false stops further load-more attempts until a later load succeeds.
            activity.canLoadMore = false;
            activity.emptyText.setVisibility(View.VISIBLE);

        }

        // Clearing loading here is what allows LoadMoreScrollListener and RefreshListener to start
        // another request.
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void onFailure() {
        activity.refreshView.onRefreshComplete();
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        // Unlike a bad result code, a failed request hides the list whatever the page.
        activity.canLoadMore = false;
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        activity.emptyText.setVisibility(View.VISIBLE);
        activity.noDataLayout.setVisibility(View.VISIBLE);
        activity.refreshView.setVisibility(View.GONE);
    }
}
