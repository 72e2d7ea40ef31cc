/*
 * Runnable posted through runOnUiThread that creates and shows the optional-update dialog from the
 * activity's dialogBuilder, because the checking thread does not show it itself.
 */
package com.belrerel.store.ui.activity;

class ShowUpgradeDialogTask implements Runnable {
    final UpdateCheckThread updateThread;

    ShowUpgradeDialogTask(UpdateCheckThread updateThread) {
        this.updateThread = updateThread;
    }

    @Override
    public void run() {
        updateThread.activity.dialogBuilder.create().show();
    }
}
