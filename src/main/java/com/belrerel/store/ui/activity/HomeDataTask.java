package com.belrerel.store.ui.activity;

import java.util.HashMap;

import json.JsonCallback;

/**
 * A JSON callback that parses into a string-keyed map and keeps its HomeActivity.
 */
class HomeDataTask extends JsonCallback<HashMap<String, Object>> {
	
	final HomeActivity activity;
	
	HomeDataTask(HomeActivity activity) {
		this.activity = activity;
	}
	
}
