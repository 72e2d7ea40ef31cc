/*
 * doRequest() must finish before merge(), since merge() reads only the page field that doRequest()
 * fills. resultCode maps reply code 1000 with data to 1000, 1000 without data to 4000, and 2000,
 * 3000 and 4000 to themselves. Any other code, or a reply that parses to no map, leaves it at
 * Java's default of 0. Unlike the other list tasks here, a missing result yields 4000 rather than
 * 1001, and an empty page never clears the shared list. Timeouts and socket errors set
 * errorReason, and every failure is logged and rethrown once the client is shut down.
 */
package app.store.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.belrerel.store190.R;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import callback.RequestCallback;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.PrefsManager;
import app.alloc.DataMap;
import api.ApiConstants;
import net.HttpClientFactory;
import state.AppState;

/**
 * Posts requestBody and merges the "result" list into AppState.navigationItems. It also caches the
 * raw reply and stores reCode and userGroup.
 */
public class GetHomeDataListTask extends BaseNetworkTask {
    public static final String TAG = "GetHomeDataListTask";
    private String errorReason = "other";
    public String url = ApiConstants.baseUrl;
    public static int httpNotFound = 404;
    public String extra;
    //1000 获取多条记录成功
    public int resultCode;
    public String requestBody;
    /**
     * Only the five-argument constructor sets this. When true, a non-empty page replaces
     * navigationItems instead of extending it.
     */
    private  boolean clearExisting=false;
    // The parsed page, kept for merge().
    private ArrayList<DataMap> page;

    /**
     * Leaves requestBody null, and StringEntity rejects a null string, so the body has to be
     * assigned before doRequest.
     */
    public GetHomeDataListTask(String name, Context context) {
        super(name, context);
    }
    public GetHomeDataListTask(String name, Context context, String requestBody) {
        super(name, context);
        this.requestBody = requestBody;
    }
    /**
     * Keeps clearExisting false, so pages loaded through this form always append.
     */
    public GetHomeDataListTask(String name, Context context, ViewGroup progressView, String requestBody) {
        super(name, context, progressView);
        this.requestBody = requestBody;
    }
    public GetHomeDataListTask(String name, Context context, ViewGroup progressView, String requestBody, boolean clearExisting) {
        super(name, context, progressView);
        this.requestBody = requestBody;
        this.clearExisting=clearExisting;
    }

    public String getErrorReason() {
        return errorReason;
    }

    @Override
    public void notifyStart(RequestCallback listener) {
        listener.onStart();
    }

    @Override
    public void doRequest() throws Exception {
        HttpClient client = new HttpClientFactory().createClient(15 * 1000, 15 * 1000);
        HttpPost httpPost = new HttpPost(url);


        // Outside the try, so a failure building the entity skips both the logging and the
        // errorReason update.
        httpPost.setEntity(new StringEntity(requestBody, "UTF-8"));
        try {
            HttpResponse response = client.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();


            String jsonString = EntityUtils.toString(httpEntity);
            if (jsonString == null || jsonString.equals("")) {

                // An empty reply is raised as an exception with the localized failed_to_get
                // message, then logged and rethrown by the generic catch.
                throw  new Exception(mContext.getResources().getString(R.string.failed_to_get));
            }

            HashMap<String, Object> mapRet = JsonParser.fromJson(jsonString, new HomeDataListTypeToken(this));
            //保存服务端返回的 reCode 和 userGroup


            if(mapRet!=null){
                // Exceptions while writing reCode or userGroup are ignored, so a preferences
                // problem does not block the result-code branches.
                try
                {
                    if(mapRet!=null&&!mapRet.equals("")){
                        if(mapRet.get("reCode")!=null&&!mapRet.get("reCode").equals("")){
                            String reCode = mapRet.get("reCode").toString();
                            PrefsManager.getInstance().getEditor().putString("reCode", reCode).commit();
                        }

                    // Checked separately from reCode, so either value can be saved without the
                    // other.
                    if(mapRet.get("userGroup")!=null&&!mapRet.get("userGroup").equals("")){
                        String userGroup = mapRet.get("userGroup").toString();
                        PrefsManager.getInstance().getEditor().putString("userGroup", userGroup).commit();
                    }
                    }

                } catch (Exception e) {
                }


            }




            // Every branch converts code through Double, so "1000" and "1000.0" both match 1000. A
            // non-numeric code throws NumberFormatException into the generic catch.
            if(mapRet!=null&&!mapRet.equals("")&&mapRet.get("code")!=null&&!mapRet.get("code").equals("")&&(Double.valueOf(mapRet.get("code").toString())).intValue()==1000){

                if(mapRet.get("result")!=null&&!mapRet.get("result").equals("")){
                // The runtime cast checks only for ArrayList. Any other value type throws
                // ClassCastException, and the elements are not checked as DataMap until they are
                // read.
                ArrayList<DataMap> hd= (ArrayList<DataMap>)mapRet.get("result");
                    resultCode=1000;
                    // The whole raw reply is cached under "HomeData_LIST", not just the list, and
                    // only when code 1000 comes with a result.
                    PrefsManager.getInstance().getEditor().putString("HomeData_LIST", jsonString).commit();

                page = hd;


            } else{
                // A 1000 reply without a result gets the same 4000 as a reply whose own code is
                // 4000, so callers cannot tell the two apart. page stays null.
                resultCode=4000;

                }


            }else if(mapRet!=null&&!mapRet.equals("")&&mapRet.get("code")!=null&&!mapRet.get("code").equals("")&&(Double.valueOf(mapRet.get("code").toString())).intValue()==2000){

                // Codes 2000 and 3000 set resultCode but store no page, so merge() changes nothing
                // for them.
                resultCode=2000;



            }else if(mapRet!=null&&!mapRet.equals("")&&mapRet.get("code")!=null&&!mapRet.get("code").equals("")&&(Double.valueOf(mapRet.get("code").toString())).intValue()==3000){
                     resultCode=3000;
                }else if(mapRet!=null&&!mapRet.equals("")&&mapRet.get("code")!=null&&!mapRet.get("code").equals("")&&(Double.valueOf(mapRet.get("code").toString())).intValue()==4000) {


                    resultCode = 4000;
                }

            }  catch (ConnectTimeoutException e) {
            // Lets getErrorReason() report a network failure. The exception is still rethrown.
            errorReason = "socketException";
            Log.d(TAG, "" + e.getMessage());
            throw e;
        } catch (SocketException e) {
            errorReason = "socketException";
            Log.d(TAG, "" + e.getMessage());
            throw e;
        } catch (Exception e) {

            Log.d(TAG, "" + e.getMessage());
            throw e;
        } finally {
            // Shuts the client down on success and on every exception raised in the try.
            client.getConnectionManager().shutdown();
        }
    }

    /** Merges the page into the shared list on the main thread, where its adapter reads it. */
    @Override
    protected void merge() {
        // A null page, meaning anything but a 1000 reply with a result, makes merge a no-op.
        ArrayList<DataMap> hd = page;
        if (hd == null) {
            return;
        }
        if(AppState.navigationItems ==null){

            // The page object itself becomes the shared list, and later merges add to it.
            AppState.navigationItems =hd;

        }else{
            // An empty page leaves navigationItems as it is even when clearExisting is true, so a
            // refresh that returns no items keeps the old ones.
            if(hd==null||hd.size()==0){

            }else{
            if(clearExisting){
                // removeAll with its own list clears it in place. Example: [a, b] with page [c]
                // ends as [c] when clearExisting is set, and [a, b, c] otherwise.
                AppState.navigationItems.removeAll(AppState.navigationItems);
            }
            AppState.navigationItems.addAll(hd);
            }

        }
    }

    @Override
    public void notifyFinish(RequestCallback listener) {
        listener.onFinish();
    }

    @Override
    public void reset() {

    }
}
