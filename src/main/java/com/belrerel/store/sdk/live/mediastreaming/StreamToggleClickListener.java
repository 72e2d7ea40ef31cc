/*
 * Toggles streaming on click, choosing stop or start from the activity's streaming flag at the
 * moment of the click.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.View;

/**
 *  开始/停止推流监听
 */

class StreamToggleClickListener implements View.OnClickListener {
    final StreamingBaseActivity activity;

    StreamToggleClickListener(StreamingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.streaming) {
            activity.stopStream();
        } else {
            activity.startStream();
        }
    }
}
