package app.home;

import java.util.HashMap;

import json.JsonCallback;

/**
 * Passed to JsonParser.fromJson for the cached home data.
 */
class HomeDataCallback extends JsonCallback<HashMap<String, Object>> {

    final HomeCategoryFragment3 fragment;

    HomeDataCallback(HomeCategoryFragment3 fragment) {
        this.fragment = fragment;
    }
}
