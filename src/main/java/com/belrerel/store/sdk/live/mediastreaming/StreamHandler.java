/*
 * Runs streaming commands by message code on the given looper: 0 starts streaming on a new thread,
 * 1 stops it, and 2 applies the activity's zoom value.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 *  线程处理类
 */

class StreamHandler extends Handler {
    final StreamingBaseActivity activity;

    StreamHandler(StreamingBaseActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The start runs on its own thread so the start call does not block this looper.
                Thread thread = new Thread(new StartStreamingRunnable(this));
                thread.start();
                break;
            case 1:
                // Stop acts only while streaming. Controls are disabled during the call; if the
                // stop fails, the flag goes back to true and the controls return before the state
                // is reported.
                if (activity.streaming) {
                    activity.setControlsEnabled(false);
                    if (!activity.streamingManager.stopStreaming()) {
                        activity.streaming = true;
                        activity.setControlsEnabled(true);
                    }
                    activity.onStreamingStateChanged(activity.streaming);
                }
                break;
            case 2:
                activity.streamingManager.setZoomValue(activity.zoomValue);
                break;
            default:
                // Unknown codes are only logged.
                Log.e("StreamingBaseActivity", "Invalid message");
        }
    }
}
