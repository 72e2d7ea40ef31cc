/*
 * Skips playback 15 seconds past the current position, for example from 40000 ms to 55000 ms. It
 * then refreshes the progress display and restarts the controller's hide timeout.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final MediaController controller;

    ForwardClickListener(final MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        long position = this.controller.player.getCurrentPosition() + 15000L;
        this.controller.player.seekTo(position);
        this.controller.updateProgress();
        this.controller.show(MediaController.defaultTimeout);
    }
}
