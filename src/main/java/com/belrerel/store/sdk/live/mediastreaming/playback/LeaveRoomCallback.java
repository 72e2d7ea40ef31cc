/*
 * Tears down the chat after leaving the room. Whether the leave succeeds or fails, it removes the
 * activity's chatHandler callbacks from ChatManager and then disconnects.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import io.rong.imlib.RongIMClient;

import chat.ChatManager;

class LeaveRoomCallback extends RongIMClient.OperationCallback {
    final PLVideoTextureActivity activity;

    LeaveRoomCallback(PLVideoTextureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ChatManager.removeHandlerCallbacks(activity.chatHandler);
        ChatManager.disconnect();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ChatManager.removeHandlerCallbacks(activity.chatHandler);
        ChatManager.disconnect();
    }
}
