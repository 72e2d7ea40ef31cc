/*
 * Runs the store's request tasks against the test server and records how each ends through a
 * RequestCallback. body builds a JSON request naming the interface, with phone and password,
 * through JsonParser. Tests check that the reply code and data reach the task, that a refused
 * connection ends in onFailure, and that the home-data task fills AppState.navigationItems and
 * keeps the whole reply in preferences.
 */
package app.store.task;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiConstants;
import callback.RequestCallback;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.PrefsManager;
import json.JsonCallback;
import state.AppState;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /** Remembers how the task ended. */
    static class Outcome implements RequestCallback {
        /**
         * Null until either callback runs; tests wait for it to become non-null.
         */
        String ended;

        @Override
        public void onSuccess() {
            ended = "success";
        }

        @Override
        public void onFailure() {
            ended = "failure";
        }
    }

    @Before
    public void startServer() {
        Server.get();
    }

    private static String body(String iface, String phone, String password) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("interface", iface);
        return JsonParser.toJson(map);
    }

    @Test
    public void replyCodeAndResultPassThrough() throws Exception {
        // A LOGIN with this phone and password gets code 1000 and a data map holding the nick.
        ApiRequestTask task = new ApiRequestTask("", null, null, body("LOGIN", "13800000000", "123456"));
        Outcome outcome = new Outcome();
        task.execute(outcome);
        Server.await(() -> outcome.ended != null);
        assertEquals("success", outcome.ended);
        assertEquals(1000, task.resultCode);
        assertEquals("Alice", task.data.get("nick"));
    }

    @Test
    public void aRefusedConnectionEndsInFailure() throws Exception {
        // Restored in finally so later tests in the same JVM reach the server again.
        String url = ApiConstants.baseUrl;
        // Port 1 on localhost refuses the connection, so the task must end in onFailure.
        ApiConstants.baseUrl = "http://localhost:1/api";
        try {
            BaseResponse task = new BaseResponse("", null, null, body("LOGIN", "", ""));
            Outcome outcome = new Outcome();
            task.execute(outcome);
            Server.await(() -> outcome.ended != null);
            assertEquals("failure", outcome.ended);
        } finally {
            ApiConstants.baseUrl = url;
        }
    }

    @Test
    public void homeDataTaskStoresTheListAndTheRawReply() throws Exception {
        // Cleared first, so the assertions below prove this task filled it.
        AppState.navigationItems = null;
        HashMap<String, Object> map = new HashMap<>();
        map.put("interface", ApiConstants.homeDataInterface);
        GetHomeDataListTask task = new GetHomeDataListTask("", RuntimeEnvironment.getApplication(), null,
                JsonParser.toJson(map));
        Outcome outcome = new Outcome();
        task.execute(outcome);
        Server.await(() -> outcome.ended != null);
        assertEquals(1000, task.resultCode);
        // Seven items, the last named "Mine", matching the seven tab-bar children HomeTabsTest
        // waits for.
        assertEquals(7, AppState.navigationItems.size());
        assertEquals("Mine", AppState.navigationItems.get(6).get("mname"));
        String raw = PrefsManager.getInstance().getPrefs().getString("HomeData_LIST", null);
        // The anonymous subclass carries the generic target type; the stored text is the whole
        // reply, and its "result" equals the list kept in AppState.
        HashMap<String, Object> stored = JsonParser.fromJson(raw, new JsonCallback<HashMap<String, Object>>() {
        });
        assertEquals(AppState.navigationItems, stored.get("result"));
    }
}
