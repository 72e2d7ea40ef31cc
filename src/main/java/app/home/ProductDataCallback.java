/*
 * A JsonCallback fixed to HashMap<String, Object>. HomeProductFragment passes it to
 * JsonParser.fromJson, and it keeps a reference to that fragment.
 */
package app.home;

import java.util.HashMap;

import json.JsonCallback;

class ProductDataCallback extends JsonCallback<HashMap<String, Object>> {

  final HomeProductFragment fragment;

  ProductDataCallback(HomeProductFragment fragment) {
    this.fragment = fragment;
  }
  
}
