/*
 * JSON callback typed to a String-to-Object HashMap, holding its HomeFragment owner.
 */
package app.home;

import java.util.HashMap;

import json.JsonCallback;

class MenuDataCallback extends JsonCallback<HashMap<String, Object>> {
    final HomeFragment owner;

    MenuDataCallback(HomeFragment owner) {
        this.owner = owner;
    }
}
