/*
 * Sends push alias and tag registrations to JPush. Message 1001 carries an alias and 1002 a tag
 * set, and each is sent with the activity's matching callback.
 */
package com.belrerel.store.ui.activity;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class HomePushHandler extends Handler {

	final HomeActivity activity;

	HomePushHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// HomePushAliasCallback and HomePushTagCallback post 1001 and 1002 here with a one-minute
		// delay on result 6002, while push is enabled.
		case 1001:
			JPushInterface.setAliasAndTags(activity.getApplicationContext(), (String)msg.obj, null, activity.aliasCallback);
			break;
		case 1002:
			JPushInterface.setAliasAndTags(activity.getApplicationContext(), null, (Set<String>)msg.obj, activity.tagCallback);
			break;
		}
	}

}
