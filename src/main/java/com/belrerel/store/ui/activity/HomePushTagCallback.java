package com.belrerel.store.ui.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.sdk.jpush.JPushHelper;

import java.util.Set;

import state.AppState;

/**
 * Handles the result of registering the JPush tags.
 */
class HomePushTagCallback implements TagAliasCallback {
	
	final HomeActivity activity;
	
	HomePushTagCallback (HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int resultCode, String alias, Set<String> tags) {
		// here to handle the jpush
        switch (resultCode) {
        case 0:
            // On result 0 the tag is saved under "JPush_tag", but only when pushConfig holds a
            // non-empty tag.
            if (AppState.pushConfig != null && !AppState.pushConfig.equals("") && AppState.pushConfig.get("tag") != null && !AppState.pushConfig.get("tag").equals("")) {
                PrefsManager.getInstance().getEditor().putString("JPush_tag", AppState.pushConfig.get("tag")).commit();
            }
            break;
        case 6002:
            // Retry set the tags
            if (JPushHelper.isPushEnabled(activity.getApplicationContext())) {
                // Result 6002 retries through message 1002 with the same tags after 60 s, only
                // while push is enabled. Other codes are ignored.
                activity.pushHandler.sendMessageDelayed(activity.pushHandler.obtainMessage(1002, tags),
                        1000 * 60);
            }
            break;
        }
	}

}
