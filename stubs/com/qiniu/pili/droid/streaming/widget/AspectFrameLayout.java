package com.qiniu.pili.droid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Qiniu PLDroid media streaming's AspectFrameLayout, the frame of the camera preview:
 * FULL fills the frame, REAL keeps the preview's aspect. The stand-in's preview has no picture, so
 * both fill it.
 */
public class AspectFrameLayout extends FrameLayout {
    private SHOW_MODE showMode = SHOW_MODE.REAL;

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(SHOW_MODE mode) {
        showMode = mode;
    }

    public enum SHOW_MODE {
        FULL, REAL
    }
}
