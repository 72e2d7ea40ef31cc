/*
 * Camera preview surface that turns touches into tap and pinch-zoom callbacks for a
 * PreviewTouchListener. Each event goes first to a GestureDetector backed by PreviewTapListener.
 * Only when that detector reports the event unhandled does it reach a ScaleGestureDetector backed
 * by ZoomGestureListener. Both listeners read this view's listener field, so callbacks reach
 * whatever setListener stored last and are skipped while it is null.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class CameraPreviewFrameView extends GLSurfaceView {

    private static final String TAG = "CameraPreviewFrameView";
    PreviewTouchListener listener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Field initializers run before any constructor body, so both listener objects already exist
     * when init builds the detectors with them.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new PreviewTapListener(this);
    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ZoomGestureListener(this);

    public CameraPreviewFrameView(Context context) {
        super(context);
        init(context);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Log.i(TAG, "initialize");
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        boolean tapHandled = gestureDetector.onTouchEvent(ev);
        if(!tapHandled) {
            return scaleDetector.onTouchEvent(ev);
       }
       return false;
    }

    public interface PreviewTouchListener {
        boolean onZoom(float zoomValue);
        boolean onTap(MotionEvent ev);
    }

    public void setListener(PreviewTouchListener listener) {
        this.listener = listener;
    }
}
