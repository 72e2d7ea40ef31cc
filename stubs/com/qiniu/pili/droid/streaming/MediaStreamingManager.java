package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

/**
 * Stand-in for Qiniu PLDroid media streaming's MediaStreamingManager, without camera, microphone or
 * network: resume() makes it READY, startStreaming() to a publish URL goes CONNECTING then
 * STREAMING and reports an empty stream status, stopStreaming() and pause() go SHUTDOWN. Zoom,
 * torch and beauty settings are kept. States are reported on the calling thread.
 */
public class MediaStreamingManager {
    /** The zoom steps of the stand-in camera. */
    private static final int MAX_ZOOM = 100;

    private StreamingProfile profile;
    private CameraStreamingSetting cameraSetting;
    private AVCodecType codecType;
    private StreamingStateChangedListener stateListener;
    private StreamStatusCallback statusCallback;
    private boolean ready;
    private boolean streaming;
    private boolean torchOn;
    private int zoom;

    public MediaStreamingManager(Context context, AspectFrameLayout frame, GLSurfaceView preview, AVCodecType codecType) {
        this.codecType = codecType;
    }

    /** The watermark is not drawn by the stand-in. */
    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone,
            Object watermark, StreamingProfile profile) {
        this.cameraSetting = camera;
        this.profile = profile;
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        statusCallback = callback;
    }

    /** The stand-in makes no texture, frames or audio, so these callbacks are never called. */
    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
    }

    /** Opens the (absent) camera. */
    public boolean resume() {
        report(StreamingState.PREPARING);
        ready = true;
        report(StreamingState.READY);
        return true;
    }

    public void pause() {
        stopStreaming();
        ready = false;
    }

    public void destroy() {
        pause();
        stateListener = null;
        statusCallback = null;
    }

    public void updateEncodingType(AVCodecType type) {
        codecType = type;
    }

    /** False when not READY or without a publish URL. */
    public boolean startStreaming() {
        if (!ready || profile == null || profile.getPublishUrl() == null) {
            return false;
        }
        report(StreamingState.CONNECTING);
        streaming = true;
        report(StreamingState.STREAMING);
        if (statusCallback != null) {
            statusCallback.notifyStreamStatusChanged(new StreamingProfile.StreamStatus());
        }
        return true;
    }

    public boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        report(StreamingState.SHUTDOWN);
        return true;
    }

    /** Focuses on the point; the stand-in camera has a fixed focus, ready once READY. */
    public boolean doSingleTapUp(int x, int y) {
        return ready;
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    public void setZoomValue(int value) {
        zoom = Math.max(0, Math.min(value, MAX_ZOOM));
    }

    public boolean turnLightOn() {
        torchOn = true;
        return true;
    }

    public boolean turnLightOff() {
        torchOn = false;
        return true;
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        cameraSetting.setFaceBeautySetting(setting);
    }

    private void report(StreamingState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state, null);
        }
    }
}
