package app.store.task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;

import app.alloc.DataMap;

/**
 * A request whose reply carries one object under "result": its code goes to resultCode, the object to data.
 */
public class ApiRequestTask extends BaseNetworkTask {
    public int resultCode;
    public DataMap<String, Object> data;
    private final String requestBody;

    public ApiRequestTask(String name, Context context, ViewGroup progressView, String requestBody) {
        super(name, context, progressView);
        this.requestBody = requestBody;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void doRequest() throws Exception {
        HashMap<String, Object> reply = post(requestBody);
        resultCode = code(reply);
        data = (DataMap<String, Object>) reply.get("result");
    }
}
