package app.store.task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import app.alloc.DataMap;

/**
 * A request whose reply carries a list under "result": its code goes to resultCode, the list to data.
 */
public class CartTask extends BaseNetworkTask {
    public int resultCode;
    public ArrayList<DataMap<String, Object>> data;
    private final String requestBody;

    public CartTask(String name, Context context, ViewGroup progressView, String requestBody) {
        super(name, context, progressView);
        this.requestBody = requestBody;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void doRequest() throws Exception {
        HashMap<String, Object> reply = post(requestBody);
        resultCode = code(reply);
        data = (ArrayList<DataMap<String, Object>>) reply.get("result");
    }
}
