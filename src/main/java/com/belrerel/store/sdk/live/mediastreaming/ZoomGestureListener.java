/*
 * Turns pinch gestures into an absolute zoom level clamped to 0.01 through 1.0, starting at 1.0.
 * Each step multiplies the stored factor by the gesture's scale. For example, 1.0 × 0.5 gives 0.5,
 * then × 3 gives 1.5, which clamps to 1.0. The result goes to the view's listener, and false is
 * returned when none is set.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.ScaleGestureDetector;

class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public boolean onScale(ScaleGestureDetector detector) {
        zoomFactor = zoomFactor * detector.getScaleFactor();
        zoomFactor = Math.max(0.01F, Math.min(zoomFactor, 1.0F));
        return view.listener != null &&
                view.listener.onZoom(zoomFactor);
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    ZoomGestureListener(CameraPreviewFrameView cameraPreviewFrameView) {
        super();
        zoomFactor = 1.0F;
        view = cameraPreviewFrameView;
    }

    private float zoomFactor;
    final CameraPreviewFrameView view;
}
