/*
 * Saves the user's nick under the "nick" key in the app's preferences; exitApp finishes only the
 * activity it is given.
 */
package session;

import android.app.Activity;

import com.belrerel.store.common.util.PrefsManager;

/**
 * The logged-in user's session kept across starts.
 */
public class SessionUtil {

    public static void saveNick(String nick) {
        PrefsManager.getInstance().getEditor().putString("nick", nick).commit();
    }

    public static void exitApp(Activity activity) {
        activity.finish();
    }
}
