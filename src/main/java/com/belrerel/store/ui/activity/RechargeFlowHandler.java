package com.belrerel.store.ui.activity;

import android.os.Handler;

/**
 * The data-plan screen's handler, like the phone screen's: nothing in the app posts to it yet.
 */
class RechargeFlowHandler extends Handler {
    final RechargeFlowActivity activity;

    RechargeFlowHandler(RechargeFlowActivity activity) {
        this.activity = activity;
    }
}
