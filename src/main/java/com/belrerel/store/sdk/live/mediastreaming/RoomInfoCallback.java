/*
 * Handles the room-info reply when resultCode is 1000 and data is present. It shows the viewer
 * count with the 人 suffix, using 0人 when num is missing or empty. A non-empty logo list goes to
 * showViewerAvatars for viewerAvatarLayout. Any other result, and any failure, leaves the screen
 * unchanged.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import java.util.ArrayList;

import app.alloc.DataMap;
import callback.RequestCallback;
import app.store.task.ApiRequestTask;

class RoomInfoCallback implements RequestCallback {
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000 &&
                task.data != null && !task.data.equals("")) {
            if (task.data.get("num") != null && !task.data.get("num").equals("")) {
                // num is parsed as a float and truncated by the cast, so "12.0" shows as 12人 and
                // "12.9" also as 12人.
                int fanNum = (int) Float.parseFloat(task.data.get("num").toString());
                activity.viewerCountText.setText(fanNum + "人");
            }else{
                activity.viewerCountText.setText("0人");
            }
            if (task.data.get("logo") != null && !task.data.get("logo").equals("")) {
                ArrayList<DataMap<String,Object>> icons = (ArrayList<DataMap<String,Object>>) task.data.get("logo");
                activity.showViewerAvatars(activity,icons,activity.viewerAvatarLayout);
            }
        }
    }

    RoomInfoCallback(StreamingBaseActivity activity, ApiRequestTask task) {
        super();
        this.activity = activity;
        this.task = task;
    }

    final StreamingBaseActivity activity;
    private final ApiRequestTask task;
}
