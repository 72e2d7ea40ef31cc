/*
 * Stands in for Alipay's payment SDK (com.alipay.sdk.app.PayTask), which cannot be had here. No
 * payment can be made through it: every order is answered as not paid (resultStatus 6001, the
 * payer left without paying).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result form; 9000 would mean paid. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={not paid: " + orderInfo + "};result={}";
    }
}
