package app.home;

import java.util.HashMap;

import json.JsonCallback;

/**
 * Binds JsonCallback so the cached home JSON parses into a string-keyed HashMap.
 */
class HomeMapHandler extends JsonCallback<HashMap<String, Object>> {
    final HomeNewsFragment owner;

    HomeMapHandler(HomeNewsFragment owner) {
        this.owner = owner;
    }
}
