/*
 * Handles the response to submitting a withdrawal. resultCode 1000 shows a success message, sets
 * needRefresh and reloads from offset 0 with the activity's root view. Any other code, or
 * onFailure, shows the failure message and loads nothing.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.view.ViewGroup;
import android.widget.Toast;

import app.store.task.BaseResponse;

import com.belrerel.store190.R;

/**
 * 提交提现回调监听
 */
class WithdrawalSubmitCallback implements callback.RequestCallback {
    final ShopkeeperWithdrawalsActivity activity;
    private final BaseResponse response;

    WithdrawalSubmitCallback(ShopkeeperWithdrawalsActivity activity, BaseResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            Toast.makeText(activity, activity.getResources().getString(R.string.submit_successfully), Toast.LENGTH_SHORT).show();
            // 需要刷新数据
            activity.needRefresh = true;
            activity.loadData(0, (ViewGroup) activity.rootView, true, true);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.submit_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.submit_failure), Toast.LENGTH_SHORT).show();
    }
}
