/*
 * Runnable that carries one int into the activity's handleUiUpdate, so the update runs on whatever
 * thread executes it.
 */
package com.belrerel.store.sdk.live.mediastreaming;

class StatusTextRunnable implements Runnable {
    StatusTextRunnable(StreamingBaseActivity activity, int i) {
        super();
        this.activity = activity;
        value = i;
    }

    public void run() {
        activity.handleUiUpdate(value);
    }

    final StreamingBaseActivity activity;
    private final int value;
}
