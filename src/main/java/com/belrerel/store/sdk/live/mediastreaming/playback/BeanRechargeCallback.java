/*
 * Fills the bean recharge list from a cart request. Both outcomes end the pull-to-refresh
 * animation and clear the activity's loading flag. A result code of 1000 hides the empty view and
 * installs a new adapter over the returned items, while any other code or a failed request shows
 * the empty view, and the failure also raises a toast.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.view.View;
import android.widget.Toast;

import com.belrerel.store190.R;

import callback.RequestCallback;
import app.store.task.CartTask;

class BeanRechargeCallback implements RequestCallback {
    final BeanRechargeListActivity activity;
    private final CartTask task;

    BeanRechargeCallback(BeanRechargeListActivity activity, CartTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        activity.refreshView.onRefreshComplete();
        activity.isLoading = false;
        if (task.resultCode == 1000) {
            activity.emptyView.setVisibility(View.GONE);
            activity.adapter = activity.new BeanRechargeAdapter(activity, task.data);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure),
                Toast.LENGTH_SHORT).show();
        activity.refreshView.onRefreshComplete();
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.isLoading = false;
    }
}
