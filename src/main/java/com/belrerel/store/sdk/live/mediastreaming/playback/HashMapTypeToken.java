package com.belrerel.store.sdk.live.mediastreaming.playback;

import java.util.HashMap;

import json.JsonCallback;

/**
 * Type marker that makes the JSON parser produce a HashMap<String, Object>.
 */
class HashMapTypeToken extends JsonCallback<HashMap<String, Object>> {
    final PLVideoTextureActivity activity;

    HashMapTypeToken(PLVideoTextureActivity activity) {
        this.activity = activity;
    }
}
