/*
 * Chat room join outcome: on success it sends an information notice saying the host is back and
 * the live show starts soon. On error it shows a short toast with the error code.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import android.widget.Toast;

import chat.ChatManager;
import io.rong.imlib.RongIMClient;
import io.rong.message.InformationNotificationMessage;

class JoinRoomCallback extends RongIMClient.OperationCallback {
    @Override
    public void onSuccess() {
        ChatManager.sendMessage(InformationNotificationMessage.obtain("主播回来了，直播马上开始！！！"));
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        Toast.makeText(activity, "聊天室加入失败! errorCode = " + e, Toast.LENGTH_SHORT).show();
    }

    JoinRoomCallback(StreamingBaseActivity activity) {
        super();
        this.activity = activity;
    }

    final StreamingBaseActivity activity;
}
