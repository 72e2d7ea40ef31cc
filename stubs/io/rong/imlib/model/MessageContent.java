package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IM's io.rong.imlib.model.MessageContent: the body of a message, carrying
 * the sender's UserInfo.
 */
public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
