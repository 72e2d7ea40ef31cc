package com.belrerel.store.sdk.live.mediastreaming;

/**
 *  切换 补光
 */

class LightToggleRunnable implements Runnable {
    final LightClickListener listener;

    LightToggleRunnable(LightClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The flag flips before the manager call. onLightStateChanged reports the new flag
        // whatever the call did. One toggle at a time, as each click runs on its own thread.
        synchronized (listener.activity) {
            if (!listener.activity.lightOn) {
                listener.activity.lightOn = true;
                listener.activity.streamingManager.turnLightOn();
            } else {
                listener.activity.lightOn = false;
                listener.activity.streamingManager.turnLightOff();
            }
            listener.activity.onLightStateChanged(listener.activity.lightOn);
        }
    }
}
