/*
 * Reacts to joining the chat room: success sends an information notification message through
 * ChatManager, and an error shows a toast with the returned error code appended.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.widget.Toast;

import io.rong.imlib.RongIMClient;
import io.rong.message.InformationNotificationMessage;

import chat.ChatManager;

class JoinRoomCallback extends RongIMClient.OperationCallback {
    final PLVideoTextureActivity activity;

    JoinRoomCallback(PLVideoTextureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ChatManager.sendMessage(InformationNotificationMessage.obtain("闪亮登场！！！"));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // The error code is joined into the toast text through its string form.
        Toast.makeText(activity, "聊天室加入失败! " + "errorCode = " + errorCode, Toast.LENGTH_SHORT).show();
    }
}
