/*
 * Runnable posted by ColorCycleHandler that adds one heart in a random colour to the activity's
 * heart layout.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.graphics.Color;

class ColorCycleTask implements Runnable {
    final ColorCycleHandler handler;


    ColorCycleTask(ColorCycleHandler handler) {
        super();
        this.handler = handler;
    }

    public void run() {
        // nextInt(255) yields 0 to 254, so no channel reaches full 255.
        int color = Color.rgb(handler.activity.random.nextInt(255),
                handler.activity.random.nextInt(255), handler.activity.random.nextInt(255));
        handler.activity.heartLayout.addHeart(color);
    }
}
