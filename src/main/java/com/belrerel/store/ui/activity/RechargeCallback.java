/*
 * Reports a top-up request in a toast: result code 1000 fills the amount and phone number into the
 * confirmation, and any other code or a failed request shows the submit-failed message.
 */
package com.belrerel.store.ui.activity;

import android.app.Activity;
import android.widget.Toast;

import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import com.belrerel.store190.R;

/** Tells whether a top-up request (the phone's requestRecharge) was taken. */
class RechargeCallback implements RequestCallback {
    final Activity activity;
    private final ApiRequestTask result;
    private final String phone;
    private final int money;

    RechargeCallback(Activity activity, ApiRequestTask result, String phone, int money) {
        this.activity = activity;
        this.result = result;
        this.phone = phone;
        this.money = money;
    }

    @Override
    public void onSuccess() {
        // onSuccess only means an answer came back; the server's code 1000 decides whether the
        // top-up was taken.
        if (result.resultCode == 1000)
            Toast.makeText(activity, activity.getString(R.string.topup_submitted, money, phone), Toast.LENGTH_SHORT).show();
        else
            onFailure();
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, R.string.topup_submit_failed, Toast.LENGTH_SHORT).show();
    }
}
