package app.home;

import java.util.HashMap;

import json.JsonCallback;

/**
 * Type token for parsing the cached home JSON into a HashMap.
 */
class HomeDataCallback2 extends JsonCallback<HashMap<String, Object>> {

  final HomeProductFragment fragment;

  HomeDataCallback2(HomeProductFragment fragment) {
    this.fragment = fragment;
  }
  
}
