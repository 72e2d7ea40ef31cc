/*
 * Applies the result of a gift bill page load to MyGiftBillListActivity. Both paths end the
 * pull-to-refresh, clear isLoading and hide the footer loading indicator, so another load can
 * start. With result code 1000 it shows either the list or the empty view, depending on whether
 * the shared AppState.giftBills list is empty, and allows further paging; it creates the adapter
 * once and only notifies it on later loads. Any other code stops paging and shows the error view,
 * and a failed request also shows a toast.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.view.View;
import android.widget.Toast;

import com.belrerel.store190.R;

import callback.RequestCallback;
import state.AppState;
import task.GiftBillTask;

class GiftBillLoadCallback implements RequestCallback {
    final MyGiftBillListActivity activity;
    private final GiftBillTask task;
    private final String type;
    private final int offset;

    GiftBillLoadCallback(MyGiftBillListActivity activity, GiftBillTask task, String type, int offset) {
        this.activity = activity;
        this.task = task;
        this.type = type;
        this.offset = offset;
    }


    @Override
    public void onSuccess() {
        activity.refreshView.onRefreshComplete();
        activity.isLoading = false;
        if (task.resultCode == 1000) {
            // Emptiness is judged from the shared AppState.giftBills list, not from the task's own
            // data.
            if (AppState.giftBills.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.refreshView.setVisibility(View.VISIBLE);
            }
            activity.hasMore = true;
            activity.errorView.setVisibility(View.GONE);

            if (activity.adapter == null) {
                activity.adapter = activity.new GiftBillAdapter(activity, AppState.giftBills, type);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            // Only a failed first page (offset 0) swaps the list for the empty view; a failed
            // later page keeps the bills already shown.
            if (offset == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
            }
            activity.hasMore = false;
            activity.errorView.setVisibility(View.VISIBLE);
        }
        activity.loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure),
                Toast.LENGTH_SHORT).show();
        activity.refreshView.onRefreshComplete();
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.isLoading = false;
        activity.hasMore = false;
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.refreshView.setVisibility(View.GONE);
    }
}
