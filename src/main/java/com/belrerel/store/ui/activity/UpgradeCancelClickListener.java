package com.belrerel.store.ui.activity;

import android.content.DialogInterface;

class UpgradeCancelClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckThread updateThread;

    UpgradeCancelClickListener(UpdateCheckThread updatecheckthread) {
        updateThread = updatecheckthread;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        updateThread.activity.enterApp();
    }
}
