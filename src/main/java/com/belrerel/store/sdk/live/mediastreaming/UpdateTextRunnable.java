/*
 * Copies the activity's title, room name and room id texts into their views. As a Runnable, it
 * suits posting to the UI thread.
 */
package com.belrerel.store.sdk.live.mediastreaming;

/**
 *  UI线程更改标题
 */

class UpdateTextRunnable implements Runnable {
    final StreamingBaseActivity activity;

    UpdateTextRunnable(StreamingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the title view is null-checked; the room name and room id views must exist.
        if (activity.titleView != null) {
            activity.titleView.setText(activity.titleText);
        }
        activity.roomNameView.setText(activity.roomNameText);
        activity.roomIdView.setText(activity.roomIdText);
    }
}
