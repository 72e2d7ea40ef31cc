/*
 * Recomputes the SMS screen's submit state on each global layout pass, taking keyboard visibility
 * into account.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.view.ViewTreeObserver;

import util.KeyboardUtil;

import com.belrerel.store190.R;

class SmsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SMSVerificationBankCardActivity activity;

    SmsLayoutListener(SMSVerificationBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // While the keyboard is visible, submission is blocked and the button is light even with a
        // code typed, so this overrides the text watcher until the keyboard hides.
        if (KeyboardUtil.isKeyboardVisible(activity.contentView.getRootView())) {
            activity.isInputValid = false;
            activity.submitButton.setBackgroundResource(R.drawable.ellipse_light_yellow_background_bg);
        } else {
            // Once the keyboard hides, validity depends only on codeInput being non-empty.
            String code = activity.codeInput.getText().toString();
            if (code == null || code.equals("")) {
                activity.isInputValid = false;
                activity.submitButton.setBackgroundResource(R.drawable.ellipse_light_yellow_background_bg);
            } else {
                activity.isInputValid = true;
                activity.submitButton.setBackgroundResource(R.drawable.ellipse_yellow_background_bg);
            }
        }
    }
}
