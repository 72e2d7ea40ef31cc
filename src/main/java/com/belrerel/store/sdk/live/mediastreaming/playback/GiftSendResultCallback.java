/*
 * Finishes a gift send request. On result code 1000 it deducts the truncated price from the local
 * bean balance and broadcasts a GiftMessage carrying the gift id and JSON through ChatManager. If
 * the gift popup exists, it then updates the popup's count and closes it. Codes 1001 and 1002 each
 * show their own toast string, and any other code or a failed request shows the gift_failure
 * toast.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.widget.Toast;

import com.belrerel.store.sdk.live.rongimlibchatroom.ui.message.GiftMessage;
import com.belrerel.store190.R;

import chat.ChatManager;
import callback.RequestCallback;
import app.store.task.BaseResponse;

class GiftSendResultCallback implements RequestCallback {
    final PLVideoTextureActivity activity;
    private final BaseResponse task;
    private final String beans;
    private final String giftId;
    private final String giftJson;

    GiftSendResultCallback(PLVideoTextureActivity activity, BaseResponse task, String beans, String giftId, String giftJson) {
        this.activity = activity;
        this.task = task;
        this.beans = beans;
        this.giftId = giftId;
        this.giftJson = giftJson;
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000) {
            int giftPrice = (int) Float.parseFloat(beans);
            // The balance is adjusted locally from the price rather than read again from the
            // server, so a balance of 50 with beans "20" becomes 30.
            activity.beanBalance = activity.beanBalance - giftPrice;
            ChatManager.sendMessage(new GiftMessage(giftId, giftJson));
            if (activity.giftPopup != null) {
                activity.giftPopup.setBeanCount(activity.beanBalance);
                activity.giftPopup.dismiss();
            }
        } else {
            if (task.resultCode == 1001) {
                Toast.makeText(activity, activity.getResources().getString(R.string.qm_bean_nohave), Toast.LENGTH_SHORT).show();
            } else {
                if (task.resultCode == 1002) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_send_own), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.gift_failure), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.gift_failure), Toast.LENGTH_SHORT).show();
    }
}
