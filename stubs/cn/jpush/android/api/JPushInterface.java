/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api, JPush Android SDK), which cannot be
 * had here: there is no push service, so init only starts the push state of this process, and
 * setting the alias or tags answers its callback at once with 0 (done).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static boolean started;

    public static void init(Context context) {
        started = true;
    }

    /** True until init ran. */
    public static boolean isPushStopped(Context context) {
        return !started;
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
