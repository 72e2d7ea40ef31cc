/*
 * Drives the media controller's timed work through two message codes. Code 1 hides the controller;
 * code 2 refreshes the progress and the play button, and re-posts itself about once a second while
 * the controller is showing and no drag is in progress.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {
    final MediaController controller;

    ControllerHandler(final MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        long position;
        switch (msg.what) {
            case 1:
                this.controller.hide();
                break;
            case 2:
                // updateProgress returns the playback position in ms. At 3250 the next refresh
                // comes 1000 - 250 = 750 ms later.
                position = this.controller.updateProgress();
                if (!this.controller.dragging && this.controller.showing) {
                    // schedule the next refresh at the next whole second
                    this.sendMessageDelayed(this.obtainMessage(2), 1000L - position % 1000L);
                    this.controller.refreshPlayButton();
                }
        }

    }
}
