package com.belrerel.store.sdk.live.mediastreaming;

import android.util.Log;

/**
 *  开启直播线程
 */

class StartStreamingRunnable implements Runnable {
    final StreamHandler handler;

    StartStreamingRunnable(StreamHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean res;

        handler.activity.setControlsEnabled(false);
        res = handler.activity.streamingManager.startStreaming();
        // streaming is set true first and reset on failure, so the state callback receives false
        // only when the start failed. Controls come back here in that case, and with the STREAMING
        // state on success.
        handler.activity.streaming = true;
        Log.i("StreamingBaseActivity", "res:" + res);
        if (!res) {
            handler.activity.streaming = false;
            handler.activity.setControlsEnabled(true);
        }
        handler.activity.onStreamingStateChanged(handler.activity.streaming);
    }

}
