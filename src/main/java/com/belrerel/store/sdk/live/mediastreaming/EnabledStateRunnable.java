/*
 * Runnable that sets the activity's stream button focusable, clickable and enabled all from one
 * flag fixed at construction, so the three states always match.
 */
package com.belrerel.store.sdk.live.mediastreaming;

class EnabledStateRunnable implements Runnable {
    public void run() {
        activity.streamButton.setFocusable(enabled);
        activity.streamButton.setClickable(enabled);
        activity.streamButton.setEnabled(enabled);
    }

    EnabledStateRunnable(StreamingBaseActivity activity, boolean flag) {
        super();
        this.activity = activity;
        enabled = flag;
    }

    final StreamingBaseActivity activity;
    private final boolean enabled;
}
