/*
 * JsonCallback typed to a HashMap result; it declares no overrides and only keeps the streaming
 * activity.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import java.util.HashMap;

import json.JsonCallback;

class HashMapCallback extends JsonCallback<HashMap<String, Object>> {

    HashMapCallback(StreamingBaseActivity activity) {
        super();
        this.activity = activity;
    }

    final StreamingBaseActivity activity;
}
