/*
 * On a successful token request, gathers the chat identity and connects the chat client. The token
 * comes from the response, the user id from the response or else the cached user's "phone", and
 * the nickname and avatar from the cached user info with fallbacks. The resulting UserInfo goes
 * with the token to ChatManager.connect, whose result lands in ChatLoginResultCallback. A missing
 * token, any other result code or a failed request does nothing.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import io.rong.imlib.model.UserInfo;

import callback.RequestCallback;
import app.store.task.ApiRequestTask;
import state.AppState;
import chat.ChatManager;
import util.ViewUtils;
import com.belrerel.store.common.util.PrefsManager;

class ChatLoginCallback implements RequestCallback {
    final PLVideoTextureActivity activity;
    private final ApiRequestTask task;

    ChatLoginCallback(PLVideoTextureActivity activity, ApiRequestTask task) {
        this.activity = activity;
        this.task = task;
    }


    @Override
    public void onSuccess() {
        if (task.resultCode == 1000) {
            if (task.data != null && task.data.size() != 0) {
                // A missing or empty token ends the login silently, because the connection needs
                // it.
                if (task.data.get("token") != null && !task.data.get("token").equals("")) {
                    String userToken = task.data.get("token").toString();
                    String userId = null;
                    if (task.data.get("userId") != null && !task.data.get("userId").equals("")) {
                        userId = task.data.get("userId").toString();
                    } else {
                        // With no cached user info, userId stays null and is passed on that way.
                        userId = AppState.userInfo != null ? AppState.userInfo.get("phone") : null;
                    }

                    String userNickname = null;
                    if (AppState.userInfo != null && AppState.userInfo.size() != 0) {
                        if (AppState.userInfo.get("nick") != null && !AppState.userInfo.get("nick").equals("")) {
                            userNickname = AppState.userInfo.get("nick");
                        } else {
                            userNickname = "";
                        }
                    } else {
                        userNickname = "";
                    }

                    // An empty nickname is replaced by the masked phone_account preference, which
                    // defaults to userId when that preference is unset.
                    if (userNickname.equals("")) {
                        userNickname = ViewUtils.maskPhone(PrefsManager.getInstance().getPrefs().getString("phone_account", userId));
                    }

                    String avatar = null;
                    // A non-empty clogo from the cached user info becomes the avatar; any other
                    // case falls back to the fixed default image.
                    if (AppState.userInfo != null && AppState.userInfo.get("clogo") != null && !AppState.userInfo.get("clogo").equals("")) {
                        if (AppState.userInfo.get("clogo").length() != 0) {
                            avatar = AppState.userInfo.get("clogo");
                        } else {
                            avatar = "http://assets.example/headpic.png";
                        }
                    } else {
                        avatar = "http://assets.example/headpic.png";
                    }

                    UserInfo user = activity.createUserInfo(userId, userNickname, avatar);
                    // The built user travels with the callback, which receives the connection
                    // result.
                    ChatManager.connect(userToken, new ChatLoginResultCallback(this, user));

                }
            }
        }
    }

    /**
     * A failed request is ignored, so the chat stays unconnected.
     */
    @Override
    public void onFailure() {
    }
}
