package app.store.task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;

import app.alloc.DataMap;

/**
 * A request whose reply only matters by its code, which goes to resultCode.
 */
public class BaseResponse extends BaseNetworkTask {
    public int resultCode;
    private final String requestBody;

    public BaseResponse(String name, Context context, ViewGroup progressView, String requestBody) {
        super(name, context, progressView);
        this.requestBody = requestBody;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void doRequest() throws Exception {
        HashMap<String, Object> reply = post(requestBody);
        resultCode = code(reply);
    }
}
