/*
 * Runnable that sets the flash button image from a flag fixed at construction: true shows the
 * closed-flashlight drawable, false the open one.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import com.belrerel.store190.R;

class FlashIconRunnable implements Runnable {
    public void run() {
        if(flashOff){
            activity.flashButton.setImageResource(R.drawable.img_video_new_flashlight_close);
        }else{
            activity.flashButton.setImageResource(R.drawable.img_video_new_flashlight_open);
        }
    }

    FlashIconRunnable(StreamingBaseActivity activity, boolean flag) {
        super();
        this.activity = activity;
        flashOff = flag;
    }

    final StreamingBaseActivity activity;
    private final boolean flashOff;
}
