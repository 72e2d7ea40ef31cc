package com.belrerel.store.sdk.live.mediastreaming;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.belrerel.store.sdk.live.mediastreaming.animationright.GiftFrameLayout;

class GiftAnimationEndListener extends AnimatorListenerAdapter {

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The queue is locked while the next gift is read and removed, so other threads touching
        // giftQueue cannot interleave.
        synchronized (activity.giftQueue) {
            if(activity.giftQueue.size() > 0)
            {
                // Gifts play last in, first out: the newest queued gift is removed and shown with
                // its own model and a new end listener. An empty queue ends the chain.
                activity.showGiftInLayout(giftLayout, activity.giftQueue.remove(activity.giftQueue.size() - 1));
            }
            return;
        }
    }

    GiftAnimationEndListener(StreamingBaseActivity activity, GiftFrameLayout giftLayout) {
        super();
        this.activity = activity;
        this.giftLayout = giftLayout;
    }

    final StreamingBaseActivity activity;
    private final GiftFrameLayout giftLayout;
}
