package com.belrerel.store.ui.activity;

import java.util.HashMap;

import json.JsonCallback;

/**
 * A JSON callback that parses the cached shop settings reply into a string-keyed map and keeps
 * its HomeActivity.
 */
class HomeShopInputCallback extends JsonCallback<HashMap<String, Object>> {

	final HomeActivity activity;

	HomeShopInputCallback(HomeActivity activity) {
		this.activity = activity;
	}

}
