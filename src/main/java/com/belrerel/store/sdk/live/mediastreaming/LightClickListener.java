/*
 * Toggles the camera fill light off the click handler, starting a new thread for each click so the
 * manager call does not block the UI thread.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.View;

/**
 *  切换 补光 监听
 */

class LightClickListener implements View.OnClickListener {
    final StreamingBaseActivity activity;

    LightClickListener(StreamingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Thread thread = new Thread(new LightToggleRunnable(this));
        thread.start();
    }
}
