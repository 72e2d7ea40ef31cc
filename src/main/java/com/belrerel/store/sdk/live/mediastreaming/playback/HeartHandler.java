package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * While the player is started (what 1), floats a heart of a random colour every second; what 2
 * stops it.
 */
class HeartHandler extends Handler {
    final PLVideoTextureActivity activity;

    HeartHandler(PLVideoTextureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && !activity.isStopped) {
            activity.heartLayout.addHeart(Color.rgb(activity.random.nextInt(255),
                    activity.random.nextInt(255), activity.random.nextInt(255)));
            sendEmptyMessageDelayed(1, 1000);
        } else if (msg.what == 2) {
            removeMessages(1);
        }
    }
}
