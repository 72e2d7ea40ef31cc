package com.belrerel.store.sdk.live.mediastreaming;

class PressedStateRunnable implements Runnable {
    /**
     * Keeps the flag and the button's pressed look in step.
     */
    public void run() {
        activity.streamButtonPressed = pressed;
        activity.streamButton.setPressed(pressed);
    }

    PressedStateRunnable(StreamingBaseActivity streamingbaseactivity, boolean flag) {
        super();
        activity = streamingbaseactivity;
        pressed = flag;
    }

    final StreamingBaseActivity activity;
    private final boolean pressed;
}
