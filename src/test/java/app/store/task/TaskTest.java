package app.store.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import state.AppState;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /** Remembers how the task ended. */
    static class Outcome implements RequestCallback {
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
    public void replyCodeAndResultPassThroughByTheMatchingEntry() throws Exception {
        ApiRequestTask right = new ApiRequestTask("", null, null, body("LOGIN", "13800000000", "123456"));
        ApiRequestTask wrong = new ApiRequestTask("", null, null, body("LOGIN", "13800000000", "bad"));
        Outcome first = new Outcome();
        Outcome second = new Outcome();
        right.execute(first);
        wrong.execute(second);
        Server.await(() -> first.ended != null && second.ended != null);
        assertEquals("success", first.ended);
        assertEquals(1000, right.resultCode);
        assertEquals("Alice", right.data.get("nick"));
        assertEquals(1001, wrong.resultCode);
    }

    @Test
    public void aRefusedConnectionEndsInFailure() throws Exception {
        String url = ApiConstants.baseUrl;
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
        AppState.navigationItems = null;
        HashMap<String, Object> map = new HashMap<>();
        map.put("interface", ApiConstants.homeDataInterface);
        GetHomeDataListTask task = new GetHomeDataListTask("", RuntimeEnvironment.getApplication(), null,
                JsonParser.toJson(map));
        Outcome outcome = new Outcome();
        task.execute(outcome);
        Server.await(() -> outcome.ended != null);
        assertEquals(1000, task.resultCode);
        assertEquals(7, AppState.navigationItems.size());
        assertEquals("Mine", AppState.navigationItems.get(6).get("mname"));
        String raw = PrefsManager.getInstance().getPrefs().getString("HomeData_LIST", null);
        assertNotNull(raw);
        assertTrue(raw.contains("\"Mine\""));
    }
}
