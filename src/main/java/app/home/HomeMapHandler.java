package app.home;

import java.util.HashMap;

import json.JsonCallback;

/**
 * Binds JsonCallback so the cached home JSON parses into a string-keyed HashMap.
 */
class HomeMapHandler extends JsonCallback<HashMap<String, Object>> {
    final HomeCategoryFragment2 owner;

    HomeMapHandler(HomeCategoryFragment2 owner) {
        this.owner = owner;
    }
}
