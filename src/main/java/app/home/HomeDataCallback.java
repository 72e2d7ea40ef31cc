/*
 * Carries the HashMap<String, Object> target type for JsonParser.fromJson.
 */
package app.home;

import java.util.HashMap;

import json.JsonCallback;

class HomeDataCallback extends JsonCallback<HashMap<String, Object>> {

    final HomeQuickShopFragment fragment;

    HomeDataCallback(HomeQuickShopFragment fragment) {
        this.fragment = fragment;
    }
}
