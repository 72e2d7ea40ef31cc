package com.belrerel.store.sdk.live.mediastreaming;

import android.os.Handler;
import android.os.Message;

class ColorCycleHandler extends Handler {
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        // Message 1 floats a heart of a random colour on heartLayout and reschedules itself every
        // 1000 ms until the activity's stopped flag is set.
        case 1:
            if (!activity.stopped) {
                activity.heartLayout.post(new ColorCycleTask(this));
                activity.colorHandler.sendEmptyMessageDelayed(1, 1000L);
            }
            break;
        }
    }

    ColorCycleHandler(StreamingBaseActivity activity) {
        super();
        this.activity = activity;
    }

    final StreamingBaseActivity activity;
}
