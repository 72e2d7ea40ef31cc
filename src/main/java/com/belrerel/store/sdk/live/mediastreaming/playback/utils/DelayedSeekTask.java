/*
 * Seeks the controller's player to a position captured when the task was created. SeekBarListener
 * posts it with a 200 ms delay and cancels any older one still pending.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

class DelayedSeekTask implements Runnable {
    final SeekBarListener listener;
    private final long position;

    DelayedSeekTask(final SeekBarListener listener, long position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        this.listener.controller.player.seekTo(this.position);
    }
}
