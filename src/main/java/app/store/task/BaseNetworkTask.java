package app.store.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import callback.RequestCallback;
import com.belrerel.store.common.util.JsonParser;
import json.JsonCallback;
import api.ApiConstants;
import net.HttpClientFactory;

/**
 * A request run off the main thread. execute() tells each listener onStart, runs doRequest() on a
 * worker thread, then on the main thread calls merge() after a success and tells each listener
 * onSuccess (or onFailure when doRequest threw) and onFinish. While it runs, a given progress view
 * shows a loading indicator with the task's name as its text.
 */
public abstract class BaseNetworkTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected String name;
    protected Context mContext;
    protected ViewGroup progressView;
    private LinearLayout indicator;

    public BaseNetworkTask(String name, Context context) {
        this(name, context, null);
    }

    public BaseNetworkTask(String name, Context context, ViewGroup progressView) {
        this.name = name;
        this.mContext = context;
        this.progressView = progressView;
    }

    public void notifyStart(RequestCallback listener) {
        listener.onStart();
    }

    public abstract void doRequest() throws Exception;

    public void notifyFinish(RequestCallback listener) {
        listener.onFinish();
    }

    public void reset() {
    }

    /**
     * Runs on the main thread after doRequest() succeeded, before the callbacks: a task changes
     * the lists that adapters show here, never on its worker thread.
     */
    protected void merge() {
    }

    public void execute(final RequestCallback... listeners) {
        for (RequestCallback listener : listeners) {
            notifyStart(listener);
        }
        showProgress();
        final TaskResult result = new TaskResult();
        result.task = new Runnable() {
            @Override
            public void run() {
                try {
                    doRequest();
                    result.succeeded = true;
                } catch (Exception e) {
                    result.error = e;
                    result.message = e.getMessage();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        if (result.succeeded) {
                            merge();
                        }
                        for (RequestCallback listener : listeners) {
                            result.listener = listener;
                            deliver(result);
                        }
                    }
                });
            }
        };
        new Thread(result.task, "task " + name).start();
    }

    private void deliver(TaskResult result) {
        if (result.succeeded) {
            result.listener.onSuccess();
        } else {
            result.listener.onFailure();
        }
        notifyFinish(result.listener);
    }

    private void showProgress() {
        if (progressView == null) {
            return;
        }
        Context context = progressView.getContext();
        indicator = new LinearLayout(context);
        indicator.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(name);
        indicator.addView(text);
        progressView.addView(indicator);
    }

    private void hideProgress() {
        if (indicator != null) {
            progressView.removeView(indicator);
            indicator = null;
        }
    }

    /** Posts the body to the server and returns its parsed reply. */
    protected HashMap<String, Object> post(String body) throws Exception {
        HttpClient client = new HttpClientFactory().createClient(15 * 1000, 15 * 1000);
        try {
            HttpPost httpPost = new HttpPost(ApiConstants.baseUrl);
            httpPost.setEntity(new StringEntity(body, "UTF-8"));
            String reply = EntityUtils.toString(client.execute(httpPost).getEntity(), "UTF-8");
            if (reply == null || reply.equals("")) {
                throw new IOException("empty reply");
            }
            return JsonParser.fromJson(reply, new JsonCallback<HashMap<String, Object>>() {
            });
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /** The reply's code as a number, 0 when it has none. */
    protected static int code(HashMap<String, Object> reply) {
        Object code = reply.get("code");
        if (code == null || code.toString().equals("")) {
            return 0;
        }
        return Double.valueOf(code.toString()).intValue();
    }
}
