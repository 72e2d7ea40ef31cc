package app.store.task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * A request whose reply only matters by its code, which goes to resultCode.
 */
public class BaseResponse extends BaseNetworkTask {
    public int resultCode;
    private final String requestBody;
    /** The whole parsed reply. */
    protected HashMap<String, Object> reply;

    public BaseResponse(String name, Context context, ViewGroup progressView, String requestBody) {
        super(name, context, progressView);
        this.requestBody = requestBody;
    }

    @Override
    public void doRequest() throws Exception {
        reply = post(requestBody);
        resultCode = code(reply);
    }
}
