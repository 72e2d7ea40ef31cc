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
                // Plays the most recently queued gift first, then removes it. The lock keeps the
                // read and the removal together.
                layout.playGiftAnimation(activity.pendingGifts.get(activity.pendingGifts.size() - 1).getGiftId());
                activity.pendingGifts.remove(activity.pendingGifts.size() - 1);
            }
        }
    }
}
