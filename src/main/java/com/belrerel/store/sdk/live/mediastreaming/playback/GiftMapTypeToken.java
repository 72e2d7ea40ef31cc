/*
 * Fixes the type HashMap<String, Object> for JsonParser.fromJson when GiftSendCallback parses gift
 * JSON.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import java.util.HashMap;

import json.JsonCallback;

class GiftMapTypeToken extends JsonCallback<HashMap<String, Object>> {
    final GiftSendCallback owner;

    GiftMapTypeToken(GiftSendCallback owner) {
        this.owner = owner;
    }
}
