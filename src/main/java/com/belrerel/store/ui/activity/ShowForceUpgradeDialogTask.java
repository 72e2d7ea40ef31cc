package com.belrerel.store.ui.activity;

class ShowForceUpgradeDialogTask implements Runnable {
    final UpdateCheckThread updateThread;

    ShowForceUpgradeDialogTask(UpdateCheckThread updatecheckthread) {
        updateThread = updatecheckthread;
    }

    @Override
    public void run() {
        updateThread.activity.dialogBuilder.create().show();
    }
}
