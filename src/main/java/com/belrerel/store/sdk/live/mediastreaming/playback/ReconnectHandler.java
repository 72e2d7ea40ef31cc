package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the player's retry (what 1): the stream is opened again, unless the screen is paused, which
 * closes it.
 */
class ReconnectHandler extends Handler {
    final PLVideoTextureActivity activity;

    ReconnectHandler(PLVideoTextureActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != PLVideoTextureActivity.RECONNECT_WHAT) {
            return;
        }
        if (activity.isPaused) {
            activity.finish();
            return;
        }
        activity.videoView.setVideoPath(activity.liveUrl);
        activity.videoView.start();
    }
}
