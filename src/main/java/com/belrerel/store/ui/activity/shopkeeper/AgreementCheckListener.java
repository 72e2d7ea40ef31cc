/*
 * Keeps the bank card verification screen's submit state in step with the agreement checkbox. A
 * click reads the box's new checked state into isAgreed, then sets isSubmitEnabled and the submit
 * button background together, so the flag and the drawn colour always match.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.view.View;
import android.widget.CheckBox;

import com.belrerel.store190.R;

/**
 * 协议勾选监听
 */
class AgreementCheckListener implements View.OnClickListener {
    final VerificationBankCardActivity activity;

    AgreementCheckListener(VerificationBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            activity.isAgreed = true;
            String name = activity.nameInput.getText().toString();
            String cardNo = activity.cardNoInput.getText().toString();
            String phone = activity.phoneInput.getText().toString();
            // Submit is enabled only when the box is checked and name, card number and phone are
            // all non-empty; one empty field, such as phone, keeps the light background.
            if (name.equals("") || cardNo.equals("")
                    || phone.equals("")) {
                activity.isSubmitEnabled = false;
                activity.submitButton.setBackgroundResource(R.drawable.ellipse_light_yellow_background_bg);
            } else {
                activity.isSubmitEnabled = true;
                activity.submitButton.setBackgroundResource(R.drawable.ellipse_yellow_background_bg);
            }
        } else {
            activity.isAgreed = false;
            activity.isSubmitEnabled = false;
            activity.submitButton.setBackgroundResource(R.drawable.ellipse_light_yellow_background_bg);
        }
    }
}
