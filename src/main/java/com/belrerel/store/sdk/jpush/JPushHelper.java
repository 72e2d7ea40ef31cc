package com.belrerel.store.sdk.jpush;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hands the push alias and tags to the screen's push handler, which registers them with JPush:
 * message 1001 carries the alias, 1002 the set of tags.
 */
public class JPushHelper {
    public static final int MSG_SET_ALIAS = 1001;
    public static final int MSG_SET_TAGS = 1002;

    public static void setAlias(String alias, Handler handler) {
        if (JpushExtrasUtil.isEmpty(alias)) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /** The tags come as one comma-separated text. */
    public static void setTags(String tag, Handler handler) {
        if (JpushExtrasUtil.isEmpty(tag)) {
            return;
        }
        Set<String> tags = new LinkedHashSet<String>();
        for (String t : tag.split(",")) {
            if (!JpushExtrasUtil.isEmpty(t)) {
                tags.add(t.trim());
            }
        }
        handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, tags));
    }

    public static boolean isPushEnabled(Context context) {
        return !JPushInterface.isPushStopped(context);
    }
}
