/*
 * Positive button of the optional-update dialog, behaving exactly like the forced one. It starts
 * the APK download from UpdateInfo.updateUrl with the welcome activity's downloadHandler and does
 * not call dismiss.
 */
package com.belrerel.store.ui.activity;

import android.content.DialogInterface;

import update.UpdateInfo;
import update.UpdateManager;

class UpgradeDownloadClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckThread updateThread;

    UpgradeDownloadClickListener(UpdateCheckThread updateThread) {
        this.updateThread = updateThread;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        UpdateManager.downloadApk(updateThread.activity, UpdateInfo.updateUrl, updateThread.activity.downloadHandler);
    }
}
