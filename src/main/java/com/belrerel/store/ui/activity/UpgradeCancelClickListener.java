/*
 * Negative button of the optional-update dialog. It dismisses the dialog and continues startup
 * through enterApp, the same call made when no update is offered.
 */
package com.belrerel.store.ui.activity;

import android.content.DialogInterface;

class UpgradeCancelClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckThread updateThread;

    UpgradeCancelClickListener(UpdateCheckThread updateThread) {
        this.updateThread = updateThread;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        updateThread.activity.enterApp();
    }
}
