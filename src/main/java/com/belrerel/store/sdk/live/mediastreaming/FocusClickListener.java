/*
 * Runs the activity's focus task 100 ms after a click on the focus area.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.View;

/**
 *  聚焦监听
 */

class FocusClickListener implements View.OnClickListener {
    final StreamingBaseActivity activity;

    FocusClickListener(StreamingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 延迟 100ms 执行
        activity. focusArea.removeCallbacks(activity. focusRunnable);
        // Removing any pending run first means rapid clicks collapse into a single focus run,
        // timed from the last click.
        activity.focusArea.postDelayed(activity.focusRunnable, 100);
    }
}
