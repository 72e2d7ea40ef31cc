/*
 * Stand-in for JPush's TagAliasCallback (cn.jpush.android.api, JPush Android SDK), which cannot be
 * had here: told the result of setting the push alias or tags (0 = done).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
