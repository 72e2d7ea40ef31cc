/*
 * Applies the result of loading the address list. On resultCode 1000 it shows the list, rebuilds
 * the shared AppState.addressDefaultStates map from each row's "isdefault" value and installs a
 * new AddressAdapter. Any other code, or a failure, hides the list and shows the empty view.
 */
package com.belrerel.store.ui.activity;

import android.view.View;

import callback.RequestCallback;
import state.AppState;
import app.store.task.CartTask;

class AddressLoadCallback implements RequestCallback {
    final AddressActivity activity;
    private final CartTask result;

    AddressLoadCallback(AddressActivity activity, CartTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        if (result.resultCode == 1000) {
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // The shared map is cleared first so that entries from a longer earlier list do not
            // remain. Its keys are row indexes stored as strings.
            if (AppState.addressDefaultStates != null)
                AppState.addressDefaultStates.clear();
            if (result.data != null) {
                // For example, rows with isdefault "0", "1" and no value give {"0": false, "1":
                // true, "2": false}. Only the exact string "1" counts as true.
                for (int j = 0; j < result.data.size(); j++)
                    if (result.data.get(j).get("isdefault") != null && result.data.get(j).get("isdefault").equals("1"))
                        AppState.addressDefaultStates.put(String.valueOf(j), true);
                    else
                        AppState.addressDefaultStates.put(String.valueOf(j), false);

            }
            activity.adapter = activity.new AddressAdapter(activity, result.data);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
    }
}
