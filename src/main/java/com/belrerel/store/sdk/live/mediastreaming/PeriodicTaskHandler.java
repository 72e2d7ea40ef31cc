/*
 * Handler that on message 1 calls refreshLiveInfo and sends message 1 again through the activity's
 * refreshHandler after 15000 ms. This repeats every 15 seconds until the activity's stopped flag
 * is set; other messages are ignored.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.os.Handler;
import android.os.Message;

class PeriodicTaskHandler extends Handler {
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 1:
            if (!activity.stopped) {
                activity.refreshLiveInfo();
                activity.refreshHandler.sendEmptyMessageDelayed(1, 15000L);
            }
            break;
        }
    }

    PeriodicTaskHandler(StreamingBaseActivity activity) {
        super();
        this.activity = activity;
    }

    final StreamingBaseActivity activity;
}
