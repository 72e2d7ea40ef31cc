package com.belrerel.store.ui.activity;

class ShowUpgradeDialogTask implements Runnable {
    final UpdateCheckThread updateThread;

    ShowUpgradeDialogTask(UpdateCheckThread updatecheckthread) {
        updateThread = updatecheckthread;
    }

    @Override
    public void run() {
        updateThread.activity.dialogBuilder.create().show();
    }
}
