package com.belrerel.store.sdk.live.mediastreaming.playback;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import chat.ChatManager;
import logging.Logger;

/**
 * Once the chat connects, the viewer's messages carry user, the room's messages reach the
 * player's chat handler, the input panel sends through MessageSendListener, and the room is
 * joined. Failures are only logged, and the player then runs without chat.
 */
class ChatLoginResultCallback extends RongIMClient.ConnectCallback {
    final ChatLoginCallback owner;
    private final UserInfo user;

    ChatLoginResultCallback(ChatLoginCallback owner, UserInfo user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onTokenIncorrect() {
        Logger.log("PLVideoTextureActivity", "connect onTokenIncorrect");
    }

    @Override
    public void onSuccess(String userId) {
        ChatManager.setUserInfo(user);
        ChatManager.addEventHandler(owner.activity.chatHandler);
        owner.activity.bottomBar.setInputListener(new MessageSendListener(this));
        owner.activity.joinChatRoom(owner.activity.chatId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Logger.log("PLVideoTextureActivity", "connect onError = " + errorCode);
    }
}
