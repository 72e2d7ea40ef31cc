/*
 * Runnable that stores the pressed flag in the activity's streamButtonPressed field and applies it
 * to the stream button, keeping the field and the view in step.
 */
package com.belrerel.store.sdk.live.mediastreaming;

class PressedStateRunnable implements Runnable {
    public void run() {
        activity.streamButtonPressed = pressed;
        activity.streamButton.setPressed(pressed);
    }

    PressedStateRunnable(StreamingBaseActivity activity, boolean flag) {
        super();
        this.activity = activity;
        pressed = flag;
    }

    final StreamingBaseActivity activity;
    private final boolean pressed;
}
