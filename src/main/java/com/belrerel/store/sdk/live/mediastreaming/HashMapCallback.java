package com.belrerel.store.sdk.live.mediastreaming;

import java.util.HashMap;

import json.JsonCallback;

/**
 * Fixes the JsonCallback result type to HashMap<String, Object>. It overrides nothing.
 */
class HashMapCallback extends JsonCallback<HashMap<String, Object>> {

    HashMapCallback(StreamingBaseActivity streamingbaseactivity) {
        super();
        activity = streamingbaseactivity;
    }

    final StreamingBaseActivity activity;
}
