/*
 * Tells JsonParser to read a GetHomeDataListTask reply as a HashMap<String, Object>.
 */
package app.store.task;

import java.util.HashMap;

import json.JsonCallback;

class HomeDataListTypeToken extends JsonCallback<HashMap<String, Object>> {
    final GetHomeDataListTask task;

    HomeDataListTypeToken(GetHomeDataListTask task) {
        this.task = task;
    }
}
