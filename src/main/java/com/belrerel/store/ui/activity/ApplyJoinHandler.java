/*
 * Receives messages for ApplyJoinActivity and, for what == 1, decides whether the application can
 * be sent. It sends only when all three uploaded URL lists (photo, business and door) are
 * non-empty; each list is then turned into JSON and passed with the form fields to
 * submitApplication.
 */
package com.belrerel.store.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store190.R;

class ApplyJoinHandler extends Handler {
    final ApplyJoinActivity activity;

    ApplyJoinHandler(ApplyJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;

            case 1:
                // If any list is null or empty, the send is abandoned. canSubmit is set back to
                // true so the user can try again, the progress dialog is dismissed and cleared,
                // and a send-failed toast is shown.
                if (activity.photoUrls == null || activity.photoUrls.size() == 0 || activity.businessUrls == null || activity.businessUrls.size() == 0 || activity.doorUrls == null || activity.doorUrls.size() == 0) {
                    activity.canSubmit = true;
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                        activity.progressDialog = null;
                    }
                    Toast.makeText(activity, activity.getResources().getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
                } else {
                    activity.submitApplication(activity.company, activity.linkman, activity.phone, activity.address, activity.legalPerson, JsonParser.toJson(activity.photoUrls), JsonParser.toJson(activity.businessUrls), JsonParser.toJson(activity.doorUrls));
                }
                break;
        }
    }
}
