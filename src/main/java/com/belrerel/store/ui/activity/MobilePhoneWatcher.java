package com.belrerel.store.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belrerel.store190.R;

/**
 * Follows the typed number: the contact button turns into a clear button while there is text, and
 * an 11-digit number (spaces stripped) is looked up, which enables the packages.
 */
class MobilePhoneWatcher implements TextWatcher {
    final RechargeFlowActivity activity;

    MobilePhoneWatcher(RechargeFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            activity.contactImage.setImageResource(R.drawable.grzx_sjcz);
            activity.inputMode = "1";
            activity.attributionText.setVisibility(View.INVISIBLE);
        } else {
            activity.contactImage.setImageResource(R.drawable.close_press);
            activity.inputMode = "3";
            activity.attributionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A picked contact fills the field itself and is looked up with the contact's name.
        if (activity.selectionMade) {
            return;
        }
        String phone = s.toString().replaceAll("\\s", "");
        activity.optionsEnabled = false;
        activity.selectOption(0, 0);
        if (phone.length() == 11) {
            activity.selectedPhone = phone;
            activity.queryPhoneArea(phone, "");
        } else {
            activity.attributionText.setText(R.string.home_mobile_phone_attribution);
        }
    }
}
