/*
 * Keeps the activity's bean balance in step with a balance request. With result code 1000 and a
 * non-empty "beans" value, it stores the parsed amount and pushes it to the gift popup; every
 * other outcome, including a failed request, resets the balance to zero.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import callback.RequestCallback;
import app.store.task.ApiRequestTask;

class BeanBalanceCallback implements RequestCallback {
    final PLVideoTextureActivity activity;
    private final ApiRequestTask task;

    BeanBalanceCallback(PLVideoTextureActivity activity, ApiRequestTask task) {
        this.activity = activity;
        this.task = task;
    }


    @Override
    public void onSuccess() {
        if (task.resultCode == 1000) {
            if (task.data != null && !task.data.equals("")) {
                if (task.data.get("beans") == null || task.data.get("beans").equals("")) {
                    activity.beanBalance = 0;
                } else {
                    // The value is parsed as a float and then truncated, so "12.9" gives a balance
                    // of 12.
                    activity.beanBalance = (int) Float.parseFloat(task.data.get("beans").toString());
                    if (activity.giftPopup != null) {
                        activity.giftPopup.setBeanCount(activity.beanBalance);
                    }
                }
            } else {
                activity.beanBalance = 0;
            }
        } else {
            activity.beanBalance = 0;
        }
    }

    @Override
    public void onFailure() {
        activity.beanBalance = 0;
    }
}
