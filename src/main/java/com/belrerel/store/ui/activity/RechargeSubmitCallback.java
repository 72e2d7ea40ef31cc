package com.belrerel.store.ui.activity;

import app.store.task.ApiRequestTask;

/** Tells whether the data-plan top-up request of submitRecharge was taken. */
class RechargeSubmitCallback extends RechargeCallback {

    RechargeSubmitCallback(RechargeFlowActivity activity, ApiRequestTask result, String phone, int money) {
        super(activity, result, phone, money);
    }
}
