/*
 * Checks a room's status before opening it for viewing. Only result code 1000 with non-empty data,
 * a status that parses to 1, and non-empty pushurl and tid opens the playback screen. In that case
 * pushurl and tid come from the response, while cid, user, logo and type come from the caller.
 * Every other outcome, including a failed request, shows the same long toast.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import com.belrerel.store.sdk.live.mediastreaming.playback.PLVideoTextureActivity;
import com.belrerel.store190.R;

/**
 * 观看直播列表验证
 */

class PlaybackCheckCallback implements RequestCallback {
    final LiveStreamingActivity activity;
    private final ApiRequestTask response;
    /**
     * Source context for the playback intent; the toasts and startActivity use the activity
     * instead.
     */
    private final Context context;
    /**
     * Values captured when the check was started, passed through unchanged as extras.
     */
    private final String cid;
    private final String user;
    private final String logo;
    private final String type;

    PlaybackCheckCallback(LiveStreamingActivity activity, ApiRequestTask response, Context context, String cid, String user, String logo, String type) {
        this.activity = activity;
        this.response = response;
        this.context = context;
        this.cid = cid;
        this.user = user;
        this.logo = logo;
        this.type = type;
    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            if (response.data != null && response.data.size() != 0 && !response.data.equals("")) {
                if (response.data.get("status") != null && !response.data.get("status").equals("")) {
                    // status is parsed as a double and truncated, so "1", "1.0" and 1.9 all count
                    // as live; a non-numeric status throws NumberFormatException.
                    if (Double.valueOf(response.data.get("status").toString()).intValue() == 1) {
                        if (response.data.get("pushurl") != null && !response.data.get("pushurl").equals("") && response.data.get("tid") != null && !response.data.get("tid").equals("")) {
                            String liveUrl = response.data.get("pushurl").toString();
                            String tid = response.data.get("tid").toString();
                            Intent intent = new Intent();
                            intent.setClass(context, PLVideoTextureActivity.class);
                            // The response's push URL is what the player opens, under the liveurl
                            // key.
                            intent.putExtra("liveurl", liveUrl);
                            intent.putExtra("cid", cid);
                            intent.putExtra("tid", tid);
                            intent.putExtra("user", user);
                            intent.putExtra("logo", logo);
                            intent.putExtra("type", type);
                            activity.startActivity(intent);
                        } else {
                            // A live status without pushurl or tid gets the same message as an
                            // offline room.
                            Toast.makeText(activity, activity.getResources().getString(R.string.the_have_rest), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.the_have_rest), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.the_have_rest), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.the_have_rest), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.the_have_rest), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure() {
        // A failed request is reported exactly like an offline room.
        Toast.makeText(activity, activity.getResources().getString(R.string.the_have_rest), Toast.LENGTH_LONG).show();
    }
}
