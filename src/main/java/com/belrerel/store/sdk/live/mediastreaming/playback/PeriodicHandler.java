/*
 * Polls the live status on message 1. Unless isStopped is set, it calls requestLiveStatus and
 * posts message 1 again to liveStatusHandler after 15000 ms, so the loop ends the first time it
 * finds isStopped set.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.os.Handler;
import android.os.Message;

class PeriodicHandler extends Handler {
    final PLVideoTextureActivity activity;

    PeriodicHandler(PLVideoTextureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.isStopped) return;
                activity.requestLiveStatus();
                activity.liveStatusHandler.sendEmptyMessageDelayed(1, 15000);
                break;
            default:
                break;
        }
    }
}
