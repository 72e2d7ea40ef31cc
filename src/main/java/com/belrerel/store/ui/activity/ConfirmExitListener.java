package com.belrerel.store.ui.activity;

import android.content.DialogInterface;

/** The back dialog's stay button: closes the dialog and keeps the screen. */
class ConfirmExitListener implements DialogInterface.OnClickListener {
    final RechargeFlowActivity activity;

    ConfirmExitListener(RechargeFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
