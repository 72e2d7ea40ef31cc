package io.rong.imlib.model;

import android.net.Uri;

/**
 * Stand-in for RongCloud IM's io.rong.imlib.model.UserInfo: a chat user's name and portrait. The
 * stand-in tells senders apart by their connection, so the user id is not kept.
 */
public class UserInfo {
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
