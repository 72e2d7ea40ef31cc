/*
 * Supplies JsonParser with the HashMap<String, Object> type for GetOrderListTask replies.
 */
package app.store.task;

import java.util.HashMap;

import json.JsonCallback;

class OrderListTypeToken extends JsonCallback<HashMap<String, Object>> {
    final GetOrderListTask task;

    OrderListTypeToken(GetOrderListTask task) {
        this.task = task;
    }
}
