/*
 * Shows or hides the control layout, as chosen when the runnable is built. Because it is a
 * Runnable, it can be posted so the view change happens on the UI thread.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.View;

/**
 *  显示控件线程
 */

class ShowViewRunnable implements Runnable {
    final StreamingBaseActivity activity;
    private final boolean visible;

    ShowViewRunnable(StreamingBaseActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if(visible){
            activity.controlLayout.setVisibility(View.VISIBLE);
        }else {
            activity.controlLayout.setVisibility(View.GONE);
        }
    }
}
