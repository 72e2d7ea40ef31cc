package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu PLDroid media streaming's StreamStatusCallback: told the stream's bit rate and
 * frame rates.
 */
public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
