/*
 * Moves playback 5 seconds back from the current position, for example from 20000 ms to 15000 ms.
 * It then refreshes the progress display and restarts the hide timeout.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
    final MediaController controller;

    RewindClickListener(final MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        long position = this.controller.player.getCurrentPosition() - 5000L;
        this.controller.player.seekTo(position);
        this.controller.updateProgress();
        this.controller.show(MediaController.defaultTimeout);
    }
}
