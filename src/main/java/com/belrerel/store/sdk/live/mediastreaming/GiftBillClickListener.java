/*
 * Opens the gift bill list for a logged-in user or the login screen otherwise. Login is judged by
 * whether the shared user info holds a non-empty token.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.content.Intent;
import android.view.View;

import state.AppState;
import util.ViewUtils;
import com.belrerel.store.sdk.live.mediastreaming.playback.MyGiftBillListActivity;
import com.belrerel.store.ui.activity.LoginActivity;

/**
 * 打赏账单监听
 */

class GiftBillClickListener implements View.OnClickListener {
    final StreamingBaseActivity activity;

    GiftBillClickListener(StreamingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.scaleView(activity.giftBillButton,0.95f);
        //登录用户才可以点击
        if(AppState.userInfo == null  || AppState.userInfo.get("token") == null
                || AppState.userInfo.get("token").equals("") ){ //未登录
            // Null user info, a missing token or an empty token all count as logged out.
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        }else {//已登录
            Intent intent = new Intent();
            intent.setClass(activity, MyGiftBillListActivity.class);
            // The type is passed as the string "1", not an int, so the receiving screen must read
            // it with getStringExtra.
            intent.putExtra("type","1");
            activity.startActivity(intent);
        }
    }
}
