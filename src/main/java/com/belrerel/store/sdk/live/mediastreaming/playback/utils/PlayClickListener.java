/*
 * Toggles play and pause on the controller, then shows the controller again with the default
 * timeout so the hide countdown starts over.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final MediaController controller;

    PlayClickListener(final MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.togglePlayPause();
        this.controller.show(MediaController.defaultTimeout);
    }
}
