package com.belrerel.store.ui.activity;

import android.view.View;

import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import com.belrerel.store190.R;

/**
 * Shows the area and carrier of the number looked up (after the contact's name when it was
 * picked) and makes the data packages selectable.
 */
class ContactAreaCallback implements RequestCallback {
    final RechargeFlowActivity activity;
    private final ApiRequestTask result;
    private final String contactName;

    ContactAreaCallback(RechargeFlowActivity activity, ApiRequestTask result, String contactName) {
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
            activity.optionsEnabled = true;
            // A money value with no option selected paints every package selectable.
            activity.selectOption(0, 1);
        } else {
            onFailure();
        }
    }

    @Override
    public void onFailure() {
        activity.attributionText.setText(R.string.topup_lookup_failed);
        activity.attributionText.setVisibility(View.VISIBLE);
        activity.optionsEnabled = false;
    }
}
