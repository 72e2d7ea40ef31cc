package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu PLDroid media streaming's StreamingState: what a StreamingStateChangedListener
 * is told.
 */
public enum StreamingState {
    PREPARING, READY, CONNECTING, STREAMING, SHUTDOWN
}
