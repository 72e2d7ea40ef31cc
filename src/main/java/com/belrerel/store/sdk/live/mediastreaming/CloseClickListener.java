/*
 * On click, gives the close button a brief press-scale effect and then finishes the streaming
 * activity.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.View;

import util.ViewUtils;

/**
 *  关闭监听
 */

class CloseClickListener implements View.OnClickListener {
    final StreamingBaseActivity activity;

    CloseClickListener(StreamingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.scaleView(activity.closeButton,0.95f);
        activity.finish();
    }
}
