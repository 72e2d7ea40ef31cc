/*
 * Handles the response to requesting an SMS code on the bank card verification screen. A 1000
 * result starts the resend countdown by posting message 1 to countdownHandler; every other outcome
 * shows a toast and leaves the countdown idle.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.widget.Toast;

import app.store.task.BaseResponse;

import com.belrerel.store190.R;

class SmsSendCallback implements callback.RequestCallback {
    final SMSVerificationBankCardActivity activity;
    private final BaseResponse response;

    SmsSendCallback(SMSVerificationBankCardActivity activity, BaseResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            activity.countdownHandler.sendEmptyMessage(1);
        } else if (response.resultCode == 1055) {
            // 1055 gets its own message; other codes and onFailure share verification_code_failed.
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.verification_code_isno2), Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.verification_code_failed), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(
                activity,
                activity.getResources().getString(
                        R.string.verification_code_failed), Toast.LENGTH_SHORT)
                .show();
    }
}
