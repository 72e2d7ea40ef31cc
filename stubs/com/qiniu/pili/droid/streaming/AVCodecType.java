package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu PLDroid media streaming's AVCodecType: how video and audio are encoded.
 */
public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC, SW_VIDEO_CODEC
}
