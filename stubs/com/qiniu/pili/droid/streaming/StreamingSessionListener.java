package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu PLDroid media streaming's StreamingSessionListener. The stand-in records no
 * audio, so recording never fails and it is not called.
 */
public interface StreamingSessionListener {
    boolean onRecordAudioFailedHandled(int err);
}
