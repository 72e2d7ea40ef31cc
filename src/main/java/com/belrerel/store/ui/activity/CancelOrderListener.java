package com.belrerel.store.ui.activity;

import android.content.DialogInterface;

import util.KeyboardUtil;

/** The back dialog's leave button: gives up the top-up and closes the screen. */
class CancelOrderListener implements DialogInterface.OnClickListener {
    final RechargeFlowActivity activity;

    CancelOrderListener(RechargeFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Hidden before finish() so the keyboard does not stay up over the previous screen.
        KeyboardUtil.hideSoftInput(activity, activity.mobilePhone);
        activity.finish();
    }
}
