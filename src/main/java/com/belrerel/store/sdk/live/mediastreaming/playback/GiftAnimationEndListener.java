package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.belrerel.store.sdk.live.mediastreaming.animationright.GiftFrameLayout;

class GiftAnimationEndListener extends AnimatorListenerAdapter {
    final PLVideoTextureActivity activity;
    private final GiftFrameLayout layout;

    GiftAnimationEndListener(PLVideoTextureActivity activity, GiftFrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //打赏动画执行完后通知布局文件，判断是执行下一个动画还是将动画停掉
        super.onAnimationEnd(animation);
        synchronized (activity.pendingGifts) {
            if (activity.pendingGifts.size() > 0) {
                // Shows the most recently queued gift first, with its own model and a new end
                // listener, and removes it; the lock keeps the removal atomic.
                activity.showGiftInLayout(layout, activity.pendingGifts.remove(activity.pendingGifts.size() - 1));
            }
        }
    }
}
