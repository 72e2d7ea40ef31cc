/*
 * Handles the chat client's result with identical success and error paths: each quits the
 * activity's chatRoomId room and then disconnects, so cleanup happens whatever the outcome.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import chat.ChatManager;
import io.rong.imlib.RongIMClient;

class LeaveRoomCallback extends RongIMClient.OperationCallback {
    @Override
    public void onSuccess() {
        ChatManager.quitChatRoom(activity.chatRoomId);
        ChatManager.disconnect();
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        ChatManager.quitChatRoom(activity.chatRoomId);
        ChatManager.disconnect();
    }
    LeaveRoomCallback(StreamingBaseActivity activity) {
        super();
        this.activity = activity;
    }

    final StreamingBaseActivity activity;
}
