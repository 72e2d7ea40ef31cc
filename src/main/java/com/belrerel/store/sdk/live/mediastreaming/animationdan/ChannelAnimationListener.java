/*
 * Reacts to the end of a danmaku item's slide by posting that item's removal as a separate task on
 * the current thread's looper. It also clears the lane's busy flag so the dispatcher can use the
 * lane again.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationdan;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class ChannelAnimationListener implements Animation.AnimationListener {

    final DanmakuChannel channel;
    private final View view;

    ChannelAnimationListener(final DanmakuChannel channel, final View view) {
        this.channel = channel;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The cast requires the lane to have been built with an Activity context. Once that
        // Activity is destroyed, no removal task is posted.
        if (!((Activity)channel.getContext()).isDestroyed()) {
            new Handler().post(new ChannelRemoveTask(this, view));
        }
        // Cleared in both branches. The removal task runs later, so the finished view can stay
        // attached briefly after the lane reports itself free.
        channel.busy = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
