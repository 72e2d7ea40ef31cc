/*
 * Runnable that writes a stream status snapshot into the activity's stats text as three lines:
 * total bitrate, audio frame rate and video frame rate.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import com.qiniu.pili.droid.streaming.StreamingProfile;

class StreamStatsRunnable implements Runnable {
    public void run() {
        // The bitrate is divided by 1024 with integer division to give kbps, dropping any
        // remainder: 2,150,400 becomes 2100 kbps.
        activity.statsText.setText((new StringBuilder()).
                append("bitrate:").
                append(status.totalAVBitrate / 1024).
                append(" kbps").
                append("\naudio:").append(status.audioFps).append(" fps").
                append("\nvideo:").append(status.videoFps).append(" fps").toString());
    }

    StreamStatsRunnable(StreamingBaseActivity activity, StreamingProfile.StreamStatus status) {
        super();
        this.activity = activity;
        this.status = status;
    }

    final StreamingBaseActivity activity;
    private final StreamingProfile.StreamStatus status;
}
