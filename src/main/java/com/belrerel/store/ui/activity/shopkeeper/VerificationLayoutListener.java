/*
 * Recomputes the bank card verification screen's submit state on every global layout pass, using
 * the same rule as the agreement checkbox listener with the keyboard as an extra gate.
 * isSubmitEnabled and the button background are always set together.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.view.ViewTreeObserver;

import util.KeyboardUtil;

import com.belrerel.store190.R;

class VerificationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VerificationBankCardActivity activity;

    VerificationLayoutListener(VerificationBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // While the keyboard is shown, submit is off even with every field filled; after it hides,
        // submit needs isAgreed plus a non-empty name, card number and phone, so an agreed form
        // with an empty card number stays light.
        if (KeyboardUtil.isKeyboardVisible(activity.contentView.getRootView())) {
            activity.isSubmitEnabled = false;
            activity.submitButton.setBackgroundResource(R.drawable.ellipse_light_yellow_background_bg);
        } else {
            if (activity.isAgreed) {
                String name = activity.nameInput.getText().toString();
                String cardNo = activity.cardNoInput.getText().toString();
                String phone = activity.phoneInput.getText().toString();
                if (name.equals("") || cardNo.equals("") || phone.equals("")) {
                    activity.isSubmitEnabled = false;
                    activity.submitButton.setBackgroundResource(R.drawable.ellipse_light_yellow_background_bg);
                } else {
                    activity.isSubmitEnabled = true;
                    activity.submitButton.setBackgroundResource(R.drawable.ellipse_yellow_background_bg);
                }
            } else {
                activity.isSubmitEnabled = false;
                activity.submitButton.setBackgroundResource(R.drawable.ellipse_light_yellow_background_bg);
            }
        }
    }
}
