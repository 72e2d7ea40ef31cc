/*
 * Passed to JsonParser.fromJson by UpdateCheckThread with HashMap<String, Object> as its type
 * argument. It declares no methods of its own.
 */
package com.belrerel.store.ui.activity;

import json.JsonCallback;

import java.util.HashMap;

class UpdateResultCallback extends JsonCallback<HashMap<String, Object>> {
    final UpdateCheckThread updateThread;

    UpdateResultCallback(UpdateCheckThread updateThread) {
        this.updateThread = updateThread;
    }
}
