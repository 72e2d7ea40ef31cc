/*
 * Passed to JsonParser.fromJson so a GetLiveStreamingListTask reply parses into a HashMap<String,
 * Object>.
 */
package app.store.task;

import java.util.HashMap;

import json.JsonCallback;

class LiveStreamingListTypeToken extends JsonCallback<HashMap<String, Object>> {
    final GetLiveStreamingListTask task;

    LiveStreamingListTypeToken(GetLiveStreamingListTask task) {
        this.task = task;
    }
}
