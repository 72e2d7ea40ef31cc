package app.store.task;

import android.content.Context;
import android.view.ViewGroup;

import app.alloc.DataMap;

/**
 * A request whose reply carries one object under "result": its code goes to resultCode, the
 * "result" to data.
 */
public class ApiRequestTask extends BaseResponse {
    public DataMap<String, Object> data;

    public ApiRequestTask(String name, Context context, ViewGroup progressView, String requestBody) {
        super(name, context, progressView, requestBody);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void doRequest() throws Exception {
        super.doRequest();
        data = (DataMap<String, Object>) reply.get("result");
    }
}
