package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu PLDroid media streaming's AudioSourceCallback, through which the SDK hands over
 * the recorded audio. The stand-in has no camera or microphone, so there is nothing to hand over.
 */
public interface AudioSourceCallback {
}
