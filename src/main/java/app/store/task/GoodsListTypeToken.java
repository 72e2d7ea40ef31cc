/*
 * Supplies the HashMap<String, Object> target type to JsonParser for GetGoodsListTask replies.
 */
package app.store.task;

import java.util.HashMap;

import json.JsonCallback;

class GoodsListTypeToken extends JsonCallback<HashMap<String, Object>> {
    final GetGoodsListTask task;

    GoodsListTypeToken(GetGoodsListTask task) {
        this.task = task;
    }
}
