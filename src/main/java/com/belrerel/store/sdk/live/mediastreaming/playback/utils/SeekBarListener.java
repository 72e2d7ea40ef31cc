/*
 * Connects the controller's seek bar to the player. While the user drags, the controller stays
 * visible and its once-a-second refresh stops. With instant seeking on, positions are applied
 * during the drag through a delayed, replaceable DelayedSeekTask; otherwise they are applied only
 * when the drag ends. Releasing the bar restores the timeout, the sound and the refresh loop.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.media.AudioManager;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaController controller;

    SeekBarListener(final MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress runs on a 0 to 1000 scale: with a duration of 200000 ms, progress 250 gives
            // 50000 ms.
            long newPosition = this.controller.duration * progress / 1000L;
            String time = MediaController.formatTime(newPosition);
            if (this.controller.instantSeeking) {
                // replace any pending seek so only the latest position is applied
                this.controller.handler.removeCallbacks(this.controller.pendingSeek);
                this.controller.pendingSeek = new DelayedSeekTask(this, newPosition);
                this.controller.handler.postDelayed(this.controller.pendingSeek, 200L);
            }

            if (this.controller.currentTimeView != null) {
                this.controller.currentTimeView.setText(time);
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.controller.dragging = true;
        // 3600000 ms is one hour, which keeps the controller up for the whole drag. Removing code
        // 2 stops ControllerHandler from redrawing the progress under the thumb.
        this.controller.show(3600000);
        this.controller.handler.removeMessages(2);
        if (this.controller.instantSeeking) {
            // The music stream stays muted while instant seeks jump around.
            this.controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!this.controller.instantSeeking) {
            this.controller.player.seekTo(this.controller.duration * seekBar.getProgress() / 1000L);
        }

        this.controller.show(MediaController.defaultTimeout);
        this.controller.handler.removeMessages(2);
        this.controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        // dragging is cleared before code 2 is sent, because ControllerHandler re-posts its
        // refresh only while no drag is in progress.
        this.controller.dragging = false;
        this.controller.handler.sendEmptyMessageDelayed(2, 1000L);
    }
}
