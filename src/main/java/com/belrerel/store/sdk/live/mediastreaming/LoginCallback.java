/*
 * Takes the chat token from a successful login response, builds the current user's chat profile
 * and connects to the chat server with RongConnectCallback. The user id falls back to the
 * activity's defaultUserId. The name stays a fixed default unless AppState holds a nick. The
 * picture falls back to a fixed default URL unless AppState holds a clogo. Any other result code,
 * a missing token or a failed request does nothing.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import app.store.task.ApiRequestTask;
import state.AppState;
import callback.RequestCallback;
import chat.ChatManager;
import io.rong.imlib.model.UserInfo;

/**
 *  融云聊天 登录
 */

class LoginCallback implements RequestCallback {
    final StreamingBaseActivity activity;
    private final ApiRequestTask response;

    LoginCallback(StreamingBaseActivity activity, ApiRequestTask response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            if (response.data != null && response.data.size() != 0 && response.data.get("token") != null && !response.data.get("token").equals("")) {

                //获取融云 token
                String token = response.data.get("token").toString();
                String userID;
                if (response.data.get("userId") != null && !response.data.get("userId").equals("")) {
                    userID = response.data.get("userId").toString();
                } else {
                    userID = activity.defaultUserId;
                }

                String userName = "\u4e3b\u64ad";

                if (AppState.userInfo != null && AppState.userInfo.size() != 0) {
                    //有新的昵称
                    if (AppState.userInfo.get("nick") != null && !AppState.userInfo.get("nick").equals("")) {
                        userName = AppState.userInfo.get("nick");
                    }
                }
                // Null user info yields a null picture here, which the next check replaces with
                // the default.
                String userPicture = AppState.userInfo != null ? AppState.userInfo.get("clogo") : null;
                if (userPicture == null || userPicture.equals("") || userPicture.length() == 0) {
                    userPicture = "http://images.example/headpic.png";
                } else {
                    userPicture = AppState.userInfo.get("clogo");
                }

                // The profile is built before connecting so the connect callback can register it
                // once the connection succeeds.
                UserInfo info = activity.createUserInfo(userID, userName, userPicture);

                // 连接融云服务器
                ChatManager.connect(token, new RongConnectCallback(this,info));
            }
        }
    }

    /**
     * A failed request is ignored, so no chat connection is attempted and nothing is shown.
     */
    @Override
    public void onFailure() {

    }
}
