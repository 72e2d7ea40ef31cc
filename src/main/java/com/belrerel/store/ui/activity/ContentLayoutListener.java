package com.belrerel.store.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.belrerel.store190.R;

import util.KeyboardUtil;

/**
 * When the soft keyboard goes down, the contact button shows again what a tap on it does: pick a
 * contact for an empty field, clear the field otherwise.
 */
class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RechargeFlowActivity activity;

    ContentLayoutListener(RechargeFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (KeyboardUtil.isKeyboardVisible(activity.panicBuyingList)) {
            return;
        }
        if (activity.mobilePhone.getText().length() == 0) {
            activity.contactImage.setImageResource(R.drawable.grzx_sjcz);
            activity.inputMode = "1";
            activity.attributionText.setVisibility(View.INVISIBLE);
        } else {
            activity.contactImage.setImageResource(R.drawable.close_press);
            activity.inputMode = "3";
            activity.attributionText.setVisibility(View.VISIBLE);
        }
    }
}
