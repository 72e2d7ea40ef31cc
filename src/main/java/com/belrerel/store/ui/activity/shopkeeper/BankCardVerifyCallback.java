/*
 * Handles the response to verifying bank card details and decides whether the user moves on to SMS
 * code entry. The mobile, verifystatus, verifymsg and cardid entries of a successful response are
 * read as strings, each defaulting to empty when absent or empty. The flow continues to
 * SMSVerificationBankCardActivity only when the status is "0" and a card id came back; everything
 * else stays on this screen with a message.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.content.Intent;
import android.widget.Toast;

import app.store.task.ApiRequestTask;

import com.belrerel.store190.R;

class BankCardVerifyCallback implements callback.RequestCallback {
    final VerificationBankCardActivity activity;
    private final ApiRequestTask response;

    BankCardVerifyCallback(VerificationBankCardActivity activity, ApiRequestTask response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // A 1000 code with no data map, or an empty one, falls past the 203 check to the generic
        // validation failure message.
        if (response.resultCode == 1000 && response.data != null
                && response.data.size() != 0) {
            String mobile = "";
            if (response.data.get("mobile") != null
                    && !response.data.get("mobile").equals("")) {
                mobile = response.data.get("mobile").toString();
            }

            String verifyStatus = "";
            if (response.data.get("verifystatus") != null
                    && !response.data.get("verifystatus").equals("")) {
                verifyStatus = response.data.get("verifystatus").toString();
            }

            String verifyMsg = "";
            if (response.data.get("verifymsg") != null
                    && !response.data.get("verifymsg").equals("")) {
                verifyMsg = response.data.get("verifymsg").toString();
            }

            String cardId = "";
            if (response.data.get("cardid") != null
                    && !response.data.get("cardid").equals("")) {
                cardId = response.data.get("cardid").toString();
            }

            // The mobile number and card id are both passed on as extras, and this screen finishes
            // so back navigation skips it; status "1" or an empty cardid shows verifyMsg instead.
            if (verifyStatus.equals("0") && !cardId.equals("")) {
                Intent intent = new Intent(activity, SMSVerificationBankCardActivity.class);
                intent.putExtra("mobile", mobile);
                intent.putExtra("cardid", cardId);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // verifyMsg is the server's own text; when the response had none, the toast is
                // empty.
                Toast.makeText(activity, verifyMsg, Toast.LENGTH_SHORT).show();
            }
        } else if (response.resultCode == 203) {
            // resultCode 203 is reported as an incorrect bank card.
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.incorrect_bankcard), Toast.LENGTH_SHORT)
                    .show();

        } else if (response.resultCode == 203) {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.realname_have_character), Toast.LENGTH_SHORT)
                    .show();
        } else if (response.resultCode == 203) {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.incorrect_idcard), Toast.LENGTH_SHORT)
                    .show();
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
        // onFailure shows the same generic failure as an unrecognised code.
        Toast.makeText(
                activity,
                activity.getResources()
                        .getString(R.string.validation_failed),
                Toast.LENGTH_SHORT)
                .show();
    }
}
