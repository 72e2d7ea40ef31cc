/*
 * JSON callback typed to a String-to-Object HashMap; HomeNewsFragment passes it to
 * JsonParser.fromJson when reading cached home data.
 */
package app.home;

import java.util.HashMap;

import json.JsonCallback;

class NewsDataCallback extends JsonCallback<HashMap<String, Object>> {
    final HomeNewsFragment owner;

    NewsDataCallback(HomeNewsFragment owner) {
        this.owner = owner;
    }
}
