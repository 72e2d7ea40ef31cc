/*
 * Gives JsonParser the HashMap<String, Object> shape for parsing LoginTask replies.
 */
package app.store.task;

import java.util.HashMap;

import json.JsonCallback;

class LoginTypeToken extends JsonCallback<HashMap<String, Object>> {
    final LoginTask task;

    LoginTypeToken(LoginTask task) {
        this.task = task;
    }
}
