/*
 * Reports the result of binding a bank card from the SMS verification screen. Even in onSuccess
 * the server's resultCode decides the outcome, and onFailure shows the same message as a rejected
 * code.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.widget.Toast;

import app.store.task.BaseResponse;

import com.belrerel.store190.R;

class BankCardBindCallback implements callback.RequestCallback {
    final SMSVerificationBankCardActivity activity;
    private final BaseResponse response;

    BankCardBindCallback(SMSVerificationBankCardActivity activity, BaseResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // Only resultCode 1000 counts as bound: it shows the success message and closes the
        // screen; any other code keeps the screen open for another try.
        if (response.resultCode == 1000) {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(R.string.add_success), Toast.LENGTH_SHORT)
                    .show();
            activity.finish();
        } else {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.validation_failed), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(
                activity,
                activity.getResources()
                        .getString(R.string.validation_failed),
                Toast.LENGTH_SHORT)
                .show();
    }
}
