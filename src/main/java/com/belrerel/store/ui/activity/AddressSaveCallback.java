/*
 * Reports the result of saving an address from AddressEditActivity with a toast, treating only
 * resultCode 1000 as success.
 */
package com.belrerel.store.ui.activity;

import android.widget.Toast;

import callback.RequestCallback;
import com.belrerel.store190.R;
import app.store.task.BaseResponse;

class AddressSaveCallback implements RequestCallback {
    final AddressEditActivity activity;
    private final BaseResponse result;

    AddressSaveCallback(AddressEditActivity activity, BaseResponse result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        if (result.resultCode == 1000)
            Toast.makeText(activity, activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity, activity.getResources().getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
        // The edit screen is finished whatever the result, so a failed save also closes it after
        // showing its toast.
        activity.finish();
    }

    @Override
    public void onFailure() {
        // A request failure takes the same path: a save-failed toast, then the edit screen closes.
        Toast.makeText(activity, activity.getResources().getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
