/*
 * Applies the result of a recordings list request to the list screen, the same way the live list
 * callback does. Code 1000 shows the list or the empty layout by the size of AppState.liveRooms,
 * re-enables load-more, and binds or refreshes the adapter. Other codes stop load-more and show
 * the empty text, and a failed request also toasts and hides the list. Each outcome clears loading
 * and hides the footer spinner.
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

class RecordingListCallback implements RequestCallback {
    final LiveStreamingActivity activity;
    private final GetLiveStreamingListTask response;
    /**
     * Page the request was made for.
     */
    private final int page;

    RecordingListCallback(LiveStreamingActivity activity, GetLiveStreamingListTask response, int page) {
        this.activity = activity;
        this.response = response;
        this.page = page;
    }

    @Override
    public void onSuccess() {
        activity.refreshView.onRefreshComplete();

        if (response.resultCode == 1000) {
            // The shared AppState.liveRooms, not the response object, decides between the list and
            // the empty layout.
            if (AppState.liveRooms.size() == 0) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
            } else {
                activity.noDataLayout.setVisibility(View.GONE);
                activity.refreshView.setVisibility(View.VISIBLE);
            }
            // Any success re-enables load-more, even after an earlier failure had disabled it.
            activity.canLoadMore = true;
            activity.emptyText.setVisibility(View.GONE);
            if (activity.roomAdapter == null) {
                // A null adapter means a first load or a refresh reset; the new adapter gets the
                // shared room list and the current tabType.
                activity.roomAdapter = activity.new RoomListAdapter(activity, AppState.liveRooms, activity.tabType);
                activity.roomList.setAdapter(activity.roomAdapter);
            } else {
                activity.roomAdapter.notifyDataSetChanged();
            }
        } else {
            // Only a failed page 0 hides the list. Later pages keep what is shown. canLoadMore
            // false then blocks load-more.
            if (page == 0){
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
            }
            activity.canLoadMore = false;
            activity.emptyText.setVisibility(View.VISIBLE);

        }
        // loading is cleared on both result paths so the next scroll or pull can request again.
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void onFailure() {
        // The refresh indicator is stopped so it does not keep spinning after a failed load.
        activity.refreshView.onRefreshComplete();
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        activity.canLoadMore = false;
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        activity.emptyText.setVisibility(View.VISIBLE);
        // A failed request hides the list even on later pages, unlike a bad result code.
        activity.noDataLayout.setVisibility(View.VISIBLE);
        activity.refreshView.setVisibility(View.GONE);
    }
}
