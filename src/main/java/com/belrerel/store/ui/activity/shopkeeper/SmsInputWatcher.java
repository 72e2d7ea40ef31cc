/*
 * Enables the SMS screen's submit state whenever the watched field has any text. onTextChanged
 * sets isInputValid and the submit button background together, dark when non-empty and light when
 * empty; the layout listener on the same screen writes the same flag and background, so whichever
 * runs last decides.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrerel.store190.R;

class SmsInputWatcher implements TextWatcher {
    final SMSVerificationBankCardActivity activity;

    SmsInputWatcher(SMSVerificationBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0) {
            activity.isInputValid = false;
            activity.submitButton.setBackgroundResource(R.drawable.ellipse_light_yellow_background_bg);
        } else {
            activity.isInputValid = true;
            activity.submitButton.setBackgroundResource(R.drawable.ellipse_yellow_background_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
