package com.qiniu.pili.droid.streaming;

/**
 * Stand-in for Qiniu PLDroid media streaming's SurfaceTextureCallback, through which the SDK hands over
 * the camera preview's texture. The stand-in has no camera or microphone, so there is nothing to hand over.
 */
public interface SurfaceTextureCallback {
}
