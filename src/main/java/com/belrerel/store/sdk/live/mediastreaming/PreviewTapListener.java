/*
 * Forwards single-tap-up events from the preview view to its PreviewTouchListener when one is set.
 * It returns false whatever the listener returns.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PreviewTapListener extends GestureDetector.SimpleOnGestureListener {
    PreviewTapListener(CameraPreviewFrameView cameraPreviewFrameView) {
        view = cameraPreviewFrameView;
    }

    public boolean onSingleTapUp(MotionEvent event)
    {
        if(view.listener != null){
            view.listener.onTap(event);
        }
        return false;
    }

    final CameraPreviewFrameView view;
}
