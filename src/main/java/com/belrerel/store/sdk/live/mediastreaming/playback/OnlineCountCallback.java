/*
 * Updates the live room's viewer display from a count request. With result code 1000 it writes the
 * "num" value, truncated to an int and followed by "人", into the viewer count text, or "0人" when
 * the value is missing. It also hands a non-empty "logo" list to showSpectators. Other codes and
 * failures leave the views unchanged.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import java.util.ArrayList;

import callback.RequestCallback;
import app.store.task.ApiRequestTask;

class OnlineCountCallback implements RequestCallback {
    final PLVideoTextureActivity activity;
    private final ApiRequestTask task;

    OnlineCountCallback(PLVideoTextureActivity activity, ApiRequestTask task) {
        this.activity = activity;
        this.task = task;
    }


    @Override
    public void onSuccess() {
        if (task.resultCode == 1000) {
            if (task.data != null && !task.data.equals("")) {
                if (task.data.get("num") == null || task.data.get("num").equals("")) {
                    activity.viewerCountText.setText("0人");
                } else {
                    // A num of "37.0" shows as 37人.
                    int count = (int) Float.parseFloat(task.data.get("num").toString());
                    activity.viewerCountText.setText(count + "人");
                }

                if (task.data.get("logo") != null && !task.data.get("logo").equals("")) {
                    ArrayList spectators = (ArrayList) task.data.get("logo");
                    activity.showSpectators(activity, spectators, activity.spectatorLayout);
                }
            }
        }
    }

    @Override
    public void onFailure() {
    }
}
