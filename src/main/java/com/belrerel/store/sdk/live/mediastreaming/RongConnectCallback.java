/*
 * Reacts to the chat server connection started by LoginCallback. Token errors and connection
 * errors are only logged. On success it registers the prepared user profile, sets the activity's
 * chat room id, points chatUserId at defaultUserId and joins the chat room with it.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import logging.Logger;
import chat.ChatManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 *  融云连接回调
 */

class RongConnectCallback extends RongIMClient.ConnectCallback {
    final LoginCallback loginListener;
    private final UserInfo userInfo;

    RongConnectCallback(LoginCallback loginListener,UserInfo info) {
        this.loginListener = loginListener;
        this.userInfo = info;
    }

    /**
     * Token 错误
     */
    @Override
    public void onTokenIncorrect() {
        // An incorrect token is only logged; no retry or user message follows.
        Logger.log("LoginActivity", "connect onTokenIncorrect");
    }

    /**
     * 连接融云成功
     *
     * @param userid 用户 id
     */
    @Override
    public void onSuccess(String userid) {
        // The id passed in is only forwarded; onConnected does not use it.
        onConnected(userid);
    }

    /**
     * 连接融云失败
     *
     * @param errorCode 错误码
     */
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // A connection error leaves the activity outside the chat room, with no retry.
        Logger.log("LoginActivity", "connect onError = " + errorCode);
    }


    /**
     * The user info and room id are set on ChatManager before joinChatRoom is called.
     */
    public void onConnected(String id){
        Logger.log("LoginActivity", "connect onSuccess");

        // 设置当前用户信息
        ChatManager.setUserInfo(userInfo);

        // 1，设置聊天室id
        ChatManager.setChatRoomId(loginListener.activity.chatRoomId);

        //2，默认主播id
        loginListener.activity.chatUserId = loginListener.activity.defaultUserId;
        //3, 加入到聊天室中
        loginListener.activity.joinChatRoom(loginListener.activity.chatUserId);

    }
}
