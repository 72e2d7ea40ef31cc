/*
 * Restores the activity window to full opacity when a popup closes, by setting alpha to 1.0 in the
 * window attributes. The altered LayoutParams must be written back with setAttributes to take
 * effect.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissAlphaListener implements PopupWindow.OnDismissListener {
    final PLVideoTextureActivity activity;

    PopupDismissAlphaListener(PLVideoTextureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
