/*
 * Decides from the live info response whether the start-live button shows, and stores the push URL
 * and room details on the activity. Code 1000 shows the button and fills pushUrl and the room
 * fields. Code 1002 shows the button, records liveState 1002 and warns the user with a long toast.
 * Any other code, or a failed request, hides the button.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.View;
import android.widget.Toast;

import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import com.belrerel.store190.R;

/**
 *  开播信息
 */

class LiveInfoCallback implements RequestCallback {
    final LiveStreamingActivity activity;
    private final ApiRequestTask response;

    LiveInfoCallback(LiveStreamingActivity activity, ApiRequestTask response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {

        // Code 1000 shows the button. Fields are copied only when non-empty, so earlier values
        // survive otherwise: tid goes to roomId, name to anchorName, cid to roomName.
        if (response.resultCode == 1000) {
            activity.streamingBtn.setVisibility(View.VISIBLE);
            // Nothing is stored unless data exists and holds a non-empty pushurl, so tid, name and
            // cid are ignored when the push URL is missing.
            if (response.data != null && response.data.size() != 0 && !response.data.equals("") &&
                    response.data.get("pushurl") != null && !response.data.get("pushurl").equals("")) {
                // When the response lacks a push URL, pushUrl keeps its previous value although
                // the button is still shown.
                activity.pushUrl = response.data.get("pushurl").toString();
                if (response.data.get("tid") != null && !response.data.get("tid").equals("")) {
                    activity.roomId = response.data.get("tid").toString();
                }
                if (response.data.get("name") != null && !response.data.get("name").equals("")) {
                    activity.anchorName = response.data.get("name").toString();
                }
                if (response.data.get("cid") != null && !response.data.get("cid").equals("")) {
                    activity.roomName = response.data.get("cid").toString();
                }
            }

        } else if (response.resultCode == 1002) {
            activity.streamingBtn.setVisibility(View.VISIBLE);
            // liveState is set only on this code; the other branches leave it unchanged.
            activity.liveState = 1002;
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.being_broadcast_live), Toast.LENGTH_LONG).show();
        } else {
            activity.streamingBtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void onFailure() {
        // A failed request is handled like an unknown code: the button is hidden.
        activity.streamingBtn.setVisibility(View.GONE);
    }
}
