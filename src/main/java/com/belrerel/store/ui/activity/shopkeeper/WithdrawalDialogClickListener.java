/*
 * Click handler for the withdrawal dialog, built with the action and card details it will act on.
 * The dialog is dismissed before acting. actionType 1 submits a withdrawal to the given card
 * number and name; any other value opens the add bank card screen instead.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 提现对话框点击监听
 */
class WithdrawalDialogClickListener implements DialogInterface.OnClickListener {
    final ShopkeeperWithdrawalsActivity activity;
    private final int actionType;
    private final String cardNo;
    private final String cardName;

    WithdrawalDialogClickListener(ShopkeeperWithdrawalsActivity activity, int actionType,
                                  String cardNo, String cardName) {
        this.activity = activity;
        this.actionType = actionType;
        this.cardNo = cardNo;
        this.cardName = cardName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 提交提现
        if (actionType == 1) {
            activity.submitWithdrawal(cardNo, cardName);
        } 
        // 跳转到添加银行卡页面
        else {
            Intent intent = new Intent(activity, AddBankCardActivity.class);
            activity.startActivity(intent);
        }
    }
}
