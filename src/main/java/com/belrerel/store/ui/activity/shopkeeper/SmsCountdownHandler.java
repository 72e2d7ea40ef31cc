/*
 * Drives the resend-code countdown on the SMS verification screen through two message types.
 * Message 1 ticks once per second, counting countdown down and showing it in resendText; when it
 * finds countdown at 0 it posts message 2, which restores the resend text, allows sending again
 * and resets countdown to 60.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.os.Handler;
import android.os.Message;

import com.belrerel.store190.R;

class SmsCountdownHandler extends Handler {
    final SMSVerificationBankCardActivity activity;

    SmsCountdownHandler(SMSVerificationBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.countdown > 0) {
                    activity.canSendCode = false;
                    activity.countdown--;
                    activity.resendText.setText(String.format(activity
                            .getResources().getString(
                                    R.string.re_acquisition2), activity.countdown));
                    // Setting isStopped ends the ticking without message 2, leaving canSendCode
                    // false and countdown part way.
                    if (!activity.isStopped) {
                        activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    activity.countdownHandler.sendEmptyMessage(2);
                }
                break;
            case 2:
                activity.resendText.setText(activity.getResources().getString(
                        R.string.re_acquisition3));
                activity.canSendCode = true;
                activity.countdown = 60;
                break;
            default:
                break;
        }
    }
}
