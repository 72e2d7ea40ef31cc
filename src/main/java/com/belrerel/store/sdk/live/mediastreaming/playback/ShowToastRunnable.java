/*
 * Shows a short toast with the given message, first cancelling the activity's previous toast so
 * that a new message replaces the old one instead of waiting behind it.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final PLVideoTextureActivity activity;
    private final String message;

    ShowToastRunnable(PLVideoTextureActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.toast != null) {
            activity.toast.cancel();
        }
        activity.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        activity.toast.show();
    }
}
