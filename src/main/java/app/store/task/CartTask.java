package app.store.task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.alloc.DataMap;

/**
 * A request whose reply carries a list under "result": its code goes to resultCode, the
 * "result" to data.
 */
public class CartTask extends BaseResponse {
    public ArrayList<DataMap<String, Object>> data;

    public CartTask(String name, Context context, ViewGroup progressView, String requestBody) {
        super(name, context, progressView, requestBody);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void doRequest() throws Exception {
        super.doRequest();
        data = (ArrayList<DataMap<String, Object>>) reply.get("result");
    }
}
