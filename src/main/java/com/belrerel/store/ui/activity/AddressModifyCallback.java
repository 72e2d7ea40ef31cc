/*
 * Reports the result of an address modify request. When the response kept from construction has
 * resultCode 1000, onSuccess reloads the address list and shows the modify-success toast. Any
 * other code, or onFailure, shows the modify-failed toast and leaves the list unchanged.
 */
package com.belrerel.store.ui.activity;

import android.widget.Toast;

import callback.RequestCallback;
import com.belrerel.store190.R;
import app.store.task.BaseResponse;

class AddressModifyCallback implements RequestCallback {
    final AddressActivity activity;
    private final BaseResponse result;

    AddressModifyCallback(AddressActivity activity, BaseResponse result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        if (result.resultCode == 1000) {
            activity.loadAddressList(null);
            Toast.makeText(activity, activity.getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
    }
}
