/*
 * Runs WelcomeActivity's startup checks off the UI thread. It starts a StartupTask, stores two
 * remote config strings in preferences, then asks UpdateManager for update info. A reply with code
 * 5002 or 5001 and a non-empty updateUrl stores the update details and builds a dialog on
 * activity.dialogBuilder, which is shown through runOnUiThread. Every other outcome calls
 * activity.enterApp() directly, and the dialog's button listeners reach the activity through this
 * thread object.
 */
package com.belrerel.store.ui.activity;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.common.util.StartupTask;
import com.belrerel.store190.R;

import app.ui.CustomDialog;
import app.alloc.DataMap;
import api.CommonParams;
import update.UpdateInfo;
import update.UpdateManager;

import java.util.HashMap;

class UpdateCheckThread extends Thread {
    final WelcomeActivity activity;

    UpdateCheckThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        (new StartupTask()).execute(activity, new UpdateCallback(this));
        // The value from CommonParams.getGuangGao() is written under "guang_gao", and a null or
        // empty value is stored as "", so the key exists after this step. commit writes at once,
        // which does not hold up the UI because this runs on its own thread.
        String adConfig = CommonParams.getGuangGao();
        if (adConfig != null && !adConfig.equals("") && adConfig.length() != 0)
            PrefsManager.getInstance().getEditor().putString("guang_gao", adConfig).commit();
        else
            PrefsManager.getInstance().getEditor().putString("guang_gao", "").commit();
        // The shop input value follows the same pattern under "ShopInput".
        String shopInput = CommonParams.getShopInput();
        if (shopInput != null && !shopInput.equals("") && shopInput.length() != 0)
            PrefsManager.getInstance().getEditor().putString("ShopInput", shopInput).commit();
        else
            PrefsManager.getInstance().getEditor().putString("ShopInput", "").commit();
        String reply = UpdateManager.checkUpdate();
        if (reply != null && !reply.equals("") && reply.length() != 0) {
            // The reply is parsed into a map whose "code" and "result" entries decide the branches
            // below.
            HashMap<String, Object> map = JsonParser.fromJson(reply, new UpdateResultCallback(this));
            DataMap result = null;
            if (map != null && !map.equals("") && map.get("result") != null && !map.get("result").equals("")) {
                // "result" should hold a DataMap with updateUrl, updateVersion and updateContent.
                // If it is missing, result stays null and both update branches fall through to
                // enterApp.
                result = (DataMap) map.get("result");
            }
            // 5002: optional update, cancelling continues; 5001: forced update, cancelling exits
            if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 5002) {
                // The code was matched through Double.valueOf(...).intValue(), so a text "5002"
                // and a number 5002.0 both reach this point. An update without a non-empty
                // updateUrl skips the dialog and enters the app.
                if (result != null && !result.equals("") && result.get("updateUrl") != null && !((String) result.get("updateUrl")).equals("")) {
                    // "APPURL" and the UpdateInfo fields are set before the dialog exists, because
                    // the download listener reads UpdateInfo.updateUrl when it is clicked.
                    PrefsManager.getInstance().getEditor().putString("APPURL", ((String) result.get("updateUrl")).toString()).commit();
                    UpdateInfo.updateVersion = (String) result.get("updateVersion");
                    UpdateInfo.updateUrl = (String) result.get("updateUrl");
                    UpdateInfo.updateContent = (String) result.get("updateContent");
                    activity.dialogBuilder = new CustomDialog.Builder(activity);
                    activity.dialogBuilder.setContext(activity.context);
                    activity.dialogBuilder.setTitle(activity.getResources().getString(R.string.version_update));
                    activity.dialogBuilder.setUpdateType(5002);
                    // Not cancelable, so the dialog cannot be closed without one of its two
                    // buttons.
                    activity.dialogBuilder.setCancelable(false);
                    activity.dialogBuilder.setMessage(UpdateInfo.updateContent);
                    activity.dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.go_upgrade), new UpgradeDownloadClickListener(this));
                    activity.dialogBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel), new UpgradeCancelClickListener(this));
                    // The dialog is shown by posting to the UI thread. This thread then ends
                    // without calling enterApp, leaving the next step to the button handlers.
                    activity.runOnUiThread(new ShowUpgradeDialogTask(this));
                } else {
                    activity.enterApp();
                }
            } else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 5001) {
                if (result != null && !result.equals("") && result.get("updateUrl") != null && !((String) result.get("updateUrl")).equals("")) {
                    PrefsManager.getInstance().getEditor().putString("APPURL", ((String) result.get("updateUrl")).toString()).commit();
                    UpdateInfo.updateVersion = (String) result.get("updateVersion");
                    UpdateInfo.updateUrl = (String) result.get("updateUrl");
                    UpdateInfo.updateContent = (String) result.get("updateContent");
                    activity.dialogBuilder = new CustomDialog.Builder(activity);
                    activity.dialogBuilder.setContext(activity.context);
                    activity.dialogBuilder.setTitle(activity.getResources().getString(R.string.version_update));
                    // This branch repeats the 5002 setup except for this update type and the
                    // forced listener pair.
                    activity.dialogBuilder.setUpdateType(5001);
                    activity.dialogBuilder.setCancelable(false);
                    activity.dialogBuilder.setMessage(UpdateInfo.updateContent);
                    activity.dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.go_upgrade), new ForceUpgradeDownloadClickListener(this));
                    activity.dialogBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel), new ForceUpgradeExitClickListener(this));
                    activity.runOnUiThread(new ShowForceUpgradeDialogTask(this));
                } else {
                    activity.enterApp();
                }
            } else {
                activity.enterApp();
            }
        } else {
            activity.enterApp();
        }
    }
}
