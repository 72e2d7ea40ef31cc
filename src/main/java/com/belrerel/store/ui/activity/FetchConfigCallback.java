package com.belrerel.store.ui.activity;

import java.util.HashMap;

import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.sdk.jpush.JPushHelper;

import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import logging.Logger;
import state.AppState;

/**
 * Takes the push settings from the config reply (result: token = the push alias, tag = the
 * comma-separated tags) into AppState.pushConfig and registers those that changed.
 */
class FetchConfigCallback implements RequestCallback {

	final HomeActivity activity;
	private final ApiRequestTask task;

	FetchConfigCallback(HomeActivity activity, ApiRequestTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode != 1000 || task.data == null) {
			return;
		}
		HashMap<String, String> config = new HashMap<String, String>();
		for (String key : new String[] {"token", "tag"}) {
			if (task.data.get(key) != null) {
				config.put(key, task.data.get(key).toString());
			}
		}
		AppState.pushConfig = config;
		// As in HomeActivity.onResume: only what differs from the last registered values.
		if (config.get("token") != null && !config.get("token").equals(
				PrefsManager.getInstance().getPrefs().getString("JPush_token", ""))) {
			JPushHelper.setAlias(config.get("token"), activity.pushHandler);
		}
		if (config.get("tag") != null && !config.get("tag").equals(
				PrefsManager.getInstance().getPrefs().getString("JPush_tag", ""))) {
			JPushHelper.setTags(config.get("tag"), activity.pushHandler);
		}
	}

	@Override
	public void onFailure() {
		// The push settings stay as they were; the next start asks again.
		Logger.log("FetchConfigCallback", "config request failed");
	}

}
