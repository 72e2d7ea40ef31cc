package api;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import com.belrerel.store.common.util.PrefsManager;

/**
 * The keys that every request carries: the platform, and the reCode and userGroup that the
 * server handed out in an earlier reply.
 */
public class CommonParams {

    public static Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        SharedPreferences prefs = PrefsManager.getInstance().getPrefs();
        for (String key : new String[] {"reCode", "userGroup"}) {
            String value = prefs.getString(key, "");
            if (!value.equals("")) {
                params.put(key, value);
            }
        }
        return params;
    }
}
