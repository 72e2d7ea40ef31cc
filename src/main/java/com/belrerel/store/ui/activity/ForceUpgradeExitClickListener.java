/*
 * Negative button of the forced-update dialog. Declining dismisses the dialog and then ends the
 * whole process with System.exit(0), so the app cannot be used without updating.
 */
package com.belrerel.store.ui.activity;

import android.content.DialogInterface;

class ForceUpgradeExitClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckThread updateThread;

    ForceUpgradeExitClickListener(UpdateCheckThread updateThread) {
        this.updateThread = updateThread;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        System.exit(0);
    }
}
