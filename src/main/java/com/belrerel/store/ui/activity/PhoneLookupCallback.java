package com.belrerel.store.ui.activity;

import android.view.View;

import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import com.belrerel.store190.R;

/**
 * Shows the area and carrier of the number looked up (after the contact's name when it was
 * picked) and makes the amounts selectable.
 */
class PhoneLookupCallback implements RequestCallback {
    final RechargeMobilePhoneActivity activity;
    private final ApiRequestTask result;
    private final String contactName;

    PhoneLookupCallback(RechargeMobilePhoneActivity activity, ApiRequestTask result, String contactName) {
        this.activity = activity;
        this.result = result;
        this.contactName = contactName;
    }

    @Override
    public void onSuccess() {
        if (result.resultCode == 1000 && result.data != null) {
            activity.attributionText.setText((contactName == null || contactName.equals("") ? "" : contactName + " ")
                    + result.data.get("area") + " " + result.data.get("carrier"));
            activity.attributionText.setVisibility(View.VISIBLE);
            activity.amountEnabled = true;
            // A price that no button carries paints every amount selectable and selects none.
            activity.selectAmount(1);
        } else {
            onFailure();
        }
    }

    @Override
    public void onFailure() {
        activity.attributionText.setText(R.string.topup_lookup_failed);
        activity.attributionText.setVisibility(View.VISIBLE);
        activity.amountEnabled = false;
    }
}
