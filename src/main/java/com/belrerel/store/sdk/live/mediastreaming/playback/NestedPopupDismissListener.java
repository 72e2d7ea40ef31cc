/*
 * Restores full window opacity (alpha 1.0) when a popup is dismissed, reaching the activity
 * through the held ActionClickListener. The changed LayoutParams take effect only once they are
 * written back with setAttributes.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.view.WindowManager;
import android.widget.PopupWindow;

class NestedPopupDismissListener implements PopupWindow.OnDismissListener {
    final PLVideoTextureActivity.ActionClickListener listener;

    NestedPopupDismissListener(PLVideoTextureActivity.ActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = listener.activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        listener.activity.getWindow().setAttributes(lp);
    }
}
