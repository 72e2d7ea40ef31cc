/*
 * Sets the activity window's alpha back to 1.0 when the details popup closes.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 *  弹窗监听
 */

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupClickListener popupListener;

    PopupDismissListener(PopupClickListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = popupListener.activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        // The attributes must be set back on the window; changing the returned object alone does
        // not update it.
        popupListener.activity.getWindow().setAttributes(params);
    }
}
