/*
 * Runnable posted to the UI thread that creates and shows the forced-update dialog from the
 * builder UpdateCheckThread set up on the activity.
 */
package com.belrerel.store.ui.activity;

class ShowForceUpgradeDialogTask implements Runnable {
    final UpdateCheckThread updateThread;

    ShowForceUpgradeDialogTask(UpdateCheckThread updateThread) {
        this.updateThread = updateThread;
    }

    @Override
    public void run() {
        updateThread.activity.dialogBuilder.create().show();
    }
}
