/*
 * Reports the outcome of unbinding a bank card on the card details screen. Only resultCode 1000
 * counts as success, which shows a message and closes the screen; other codes and onFailure both
 * show the failure message and keep the screen open.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.widget.Toast;

import app.store.task.BaseResponse;

import com.belrerel.store190.R;

/**
 * 解绑银行卡回调
 */
class BankCardUnbindCallback implements callback.RequestCallback {
    final BankCardDetailsActivity activity;
    private final BaseResponse response;

    BankCardUnbindCallback(BankCardDetailsActivity activity, BaseResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            Toast.makeText(activity, activity.getResources().getString(R.string.unbundling_success), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.unbundling_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.unbundling_failure), Toast.LENGTH_SHORT).show();
    }
}
