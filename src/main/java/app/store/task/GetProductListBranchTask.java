/*
 * Posts requestBody to the API base URL, writes any "reCode" from the reply to preferences, and
 * maps the reply's code onto resultCode. For code 1000 with a "result" list it keeps the list in
 * page, and merge() then adds it to AppState.productBranchList. merge() depends on doRequest()
 * having run first, since it only reads page. Timeouts and socket errors set errorReason. Every
 * exception is logged and rethrown once the client's connection manager has been shut down.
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

public class GetProductListBranchTask extends BaseNetworkTask {
    public static final String TAG = "GetProductListBranchTask";
    private String errorReason = "other";
    public String url = ApiConstants.baseUrl;
    public static int httpNotFound = 404;
    public String extra;
    //1000 获取多条记录成功
    public int resultCode = 0;
    public String requestBody;
    /**
     * Only the five-argument constructor changes this. When true, merge() clears productBranchList
     * before appending the page.
     */
    private  boolean clearExisting=false;
    // The parsed page, kept for merge().
    private ArrayList<DataMap> page;

    /**
     * Leaves requestBody null. StringEntity rejects a null string, so assign requestBody before
     * doRequest.
     */
    public GetProductListBranchTask(String name, Context context) {
        super(name, context);
    }
    public GetProductListBranchTask(String name, Context context, String requestBody) {
        super(name, context);
        this.requestBody = requestBody;
    }
    public GetProductListBranchTask(String name, Context context, ViewGroup progressView, String requestBody,boolean clearExisting) {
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
        // A fresh client per call, released in the finally block, so connections are never shared
        // between requests.
        HttpClient client = new HttpClientFactory().createClient(15 * 1000, 15 * 1000);
        HttpPost httpPost = new HttpPost(url);


        // Runs before the try, so a failure here skips the logging and the errorReason update.
        httpPost.setEntity(new StringEntity(requestBody, "UTF-8"));
        try {
            HttpResponse response = client.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();


            String jsonString = EntityUtils.toString(httpEntity);
            if (jsonString == null || jsonString.equals("")) {

                // An empty reply becomes an exception with the localized failed_to_get text, which
                // is then logged and rethrown by the generic catch.
                throw  new Exception(mContext.getResources().getString(R.string.failed_to_get));
            }

            HashMap<String, Object> mapRet = JsonParser.fromJson(jsonString, new ProductListBranchTypeToken(this));
            //保存服务端返回的 reCode


            if(mapRet!=null){
                // A failure while storing reCode is ignored, so the code check below still runs.
                try
                {
                    if(!mapRet.equals("")){
                        if(mapRet.get("reCode")!=null&&!mapRet.get("reCode").equals("")){
                            String reCode = mapRet.get("reCode").toString();
                            PrefsManager.getInstance().getEditor().putString("reCode", reCode).commit();
                        }
                    }

                } catch (Exception e) {
                }


            }

            // The code is parsed via Double, so "1000.0" matches 1000. Any code other than 1000 or
            // 1001, and a reply that parses to no map, leave resultCode unchanged, which is 0 for a
            // new task.
            if(mapRet!=null&&!mapRet.equals("")&&mapRet.get("code")!=null&&!mapRet.get("code").equals("")&&(Double.valueOf(mapRet.get("code").toString())).intValue()==1000){
                // A non-numeric code never gets here: Double.valueOf throws NumberFormatException
                // in the condition, and the generic catch handles it.
                resultCode=1000;

                if(mapRet.get("result")!=null&&!mapRet.get("result").equals("")){
                    // The cast checks only for ArrayList. A value of another type throws
                    // ClassCastException into the generic catch, and the elements are not checked
                    // as DataMap here.
                    page = (ArrayList<DataMap>)mapRet.get("result");


                }  else{
                    // Overrides the 1000 set above when the result is missing or empty, leaving
                    // page null.
                    resultCode=1001;

                }


            }else if(mapRet!=null&&mapRet.get("code")!=null&&!mapRet.get("code").toString().equals("")&&(Double.valueOf(mapRet.get("code").toString())).intValue()==1001){

                resultCode=1001;
            }
        }  catch (ConnectTimeoutException e) {
            // Tags a network failure for getErrorReason(), and the exception still propagates.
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
            // Shuts the client down on success and on every exception from the try.
            client.getConnectionManager().shutdown();
        }
    }

    /** Merges the page into the shared list on the main thread, where its adapter reads it. */
    @Override
    protected void merge() {
        ArrayList<DataMap> hd = page;
        // page stays null for every outcome except a 1000 reply with a result, so such calls do
        // nothing.
        if (hd == null) {
            return;
        }
        if(AppState.productBranchList ==null){

            // The page list becomes the shared list itself, so later merges extend this same
            // object.
            AppState.productBranchList =hd;

        }else{

            if(clearExisting&&AppState.productBranchList!=null){
                // Removing all of a list's own elements clears it in place. Example:
                // productBranchList [a, b] with page [c] ends as [c] when clearExisting is true,
                // and [a, b, c] when it is false.
                AppState.productBranchList.removeAll(AppState.productBranchList);
            }


            for(int i=0;i<hd.size();i++){

                AppState.productBranchList.add(hd.get(i));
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
