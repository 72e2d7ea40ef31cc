package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu PLDroid media streaming's MicrophoneStreamingSetting. The stand-in records no
 * audio, so it has nothing to set.
 */
public class MicrophoneStreamingSetting {
}
