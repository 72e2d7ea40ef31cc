package com.belrerel.store.ui.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.sdk.jpush.JPushHelper;

import java.util.Set;

import state.AppState;

/**
 * Handles the result of registering the JPush alias.
 */
class HomePushAliasCallback implements TagAliasCallback {
	
	final HomeActivity activity;
	
	HomePushAliasCallback (HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int resultCode, String alias, Set<String> tags) {
		// here to handle the jpush
        switch (resultCode) {
        case 0:
            // On result 0 the token is saved under "JPush_token", but only when pushConfig holds a
            // non-empty token.
            if (AppState.pushConfig != null && !AppState.pushConfig.equals("") && AppState.pushConfig.get("token") != null && !AppState.pushConfig.get("token").equals("")) {
                PrefsManager.getInstance().getEditor().putString("JPush_token", AppState.pushConfig.get("token")).commit();
            }
            break;
        case 6002:
            // Retry set the alias
            if (JPushHelper.isPushEnabled(activity.getApplicationContext())) {
                // Result 6002 retries through message 1001 with the same alias after 1000 * 60 ms,
                // i.e. 60 s, and only while push is enabled. Other codes are ignored.
                activity.pushHandler.sendMessageDelayed(activity.pushHandler.obtainMessage(1001, alias),
                        1000 * 60);
            }
            break;
        }
	}

}
