package com.belrerel.store.ui.activity;

import android.content.DialogInterface;

class ForceUpgradeExitClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckThread updateThread;

    ForceUpgradeExitClickListener(UpdateCheckThread updatecheckthread) {
        updateThread = updatecheckthread;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        System.exit(0);
    }
}
