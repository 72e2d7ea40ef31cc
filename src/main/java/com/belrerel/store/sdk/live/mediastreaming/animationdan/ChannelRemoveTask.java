/*
 * Detaches a finished danmaku view from its lane and then asks the lane's DanmakuAction to feed
 * idle lanes from the pending queue.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationdan;

import android.view.View;

class ChannelRemoveTask implements Runnable {

    final ChannelAnimationListener listener;
    private final View view;

    ChannelRemoveTask(final ChannelAnimationListener listener, final View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.clearAnimation();
        listener.channel.removeView(view);
        if (listener.channel.danAction != null) {
            // By the time this runs, the listener has already cleared busy, so this lane can take
            // the next queued item.
            listener.channel.danAction.dispatchPending();
        }
    }
}
