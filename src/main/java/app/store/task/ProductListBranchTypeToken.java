/*
 * Passed to JsonParser.fromJson so GetProductListBranchTask replies parse into a HashMap<String,
 * Object> map.
 */
package app.store.task;

import java.util.HashMap;

import json.JsonCallback;

class ProductListBranchTypeToken extends JsonCallback<HashMap<String, Object>> {
    final GetProductListBranchTask task;

    ProductListBranchTypeToken(GetProductListBranchTask task) {
        this.task = task;
    }
}
