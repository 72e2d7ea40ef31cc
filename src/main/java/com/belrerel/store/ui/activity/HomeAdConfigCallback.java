/*
 * Keeps a reference to HomeActivity for a JSON callback typed to a string-keyed map. It adds no
 * handling of its own.
 */
package com.belrerel.store.ui.activity;

import java.util.HashMap;

import json.JsonCallback;

class HomeAdConfigCallback extends JsonCallback<HashMap<String, Object>> {
	
	final HomeActivity activity;
	
	HomeAdConfigCallback(HomeActivity activity) {
		this.activity = activity;
	}
	
}
