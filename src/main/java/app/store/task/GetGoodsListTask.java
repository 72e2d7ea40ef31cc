/*
 * Posts requestBody to the API base URL and turns the JSON reply into resultCode, plus a page of
 * items that merge() adds to AppState.goodsList. doRequest() must run before merge(), because
 * merge() only reads the page field that doRequest() fills on a 1000 reply that carries a "result"
 * value. Any "reCode" in the reply is saved to preferences before the code is checked. Timeouts
 * and socket errors also set errorReason. Every failure is logged and rethrown after the HTTP
 * client has been shut down.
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

public class GetGoodsListTask extends BaseNetworkTask {
    public static final String TAG = "GetGoodsListTask";
    /**
     * Starts as "other" and changes to "socketException" only on a connect timeout or a
     * SocketException. Any other failure leaves it as it is.
     */
    private String errorReason = "other";
    /**
     * Public, so a caller can point the task at another endpoint before doRequest runs.
     */
    public String url = ApiConstants.baseUrl;
    public static int httpNotFound = 404;
    public String extra;
    //1000 获取多条记录成功
    public int resultCode = 0;
    public String requestBody;
    /**
     * When true, merge() empties an existing goodsList before appending, so the new page replaces
     * the old items instead of extending them.
     */
    private  boolean clearExisting=false;
    // The parsed page, kept for merge().
    private ArrayList<DataMap> page;

    /**
     * This form leaves requestBody null, and StringEntity rejects a null string, so requestBody
     * must be set before doRequest.
     */
    public GetGoodsListTask(String name, Context context) {
        super(name, context);
    }
    public GetGoodsListTask(String name, Context context, String requestBody) {
        super(name, context);
        this.requestBody = requestBody;
    }
    /**
     * The only constructor that sets clearExisting, which otherwise stays false.
     */
    public GetGoodsListTask(String name, Context context, ViewGroup progressView, String requestBody,boolean clearExisting) {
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
        // A new client is built for each call, and the finally block shuts its connection manager
        // down, so no connection is reused between requests.
        HttpClient client = new HttpClientFactory().createClient(15 * 1000, 15 * 1000);
        HttpPost httpPost = new HttpPost(url);


        // Runs before the try, so an exception here is neither logged under TAG nor recorded in
        // errorReason.
        httpPost.setEntity(new StringEntity(requestBody, "UTF-8"));
        try {
            HttpResponse response = client.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();


            String jsonString = EntityUtils.toString(httpEntity);
            // An empty body becomes an exception carrying the localized failed_to_get text, which
            // the generic catch logs and rethrows.
            if (jsonString == null || jsonString.equals("")) {

                throw  new Exception(mContext.getResources().getString(R.string.failed_to_get));
            }

            HashMap<String, Object> mapRet = JsonParser.fromJson(jsonString, new GoodsListTypeToken(this));
            //保存服务端返回的 reCode


            if(mapRet!=null){
                // Any exception while saving reCode is swallowed, so it cannot stop the code check
                // below.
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




            // The code goes through Double because the parser may yield it as a floating number,
            // so "1000.0" compares as 1000. Any code other than 1000 or 1001, and a reply that
            // parses to no map, leave resultCode unchanged, which is 0 for a new task.
            if(mapRet!=null&&!mapRet.equals("")&&mapRet.get("code")!=null&&!mapRet.get("code").equals("")&&(Double.valueOf(mapRet.get("code").toString())).intValue()==1000){
               // A non-numeric code makes Double.valueOf throw NumberFormatException, which lands
               // in the generic catch instead of setting a result code.
               resultCode=1000;

                if(mapRet.get("result")!=null&&!mapRet.get("result").equals("")){
                // The cast checks only that the value is an ArrayList. A value of any other type
                // throws ClassCastException into the generic catch, and the element types are not
                // checked until the items are read.
                page = (ArrayList<DataMap>)mapRet.get("result");


            }  else{
                    // A 1000 reply without a usable "result" is reported as 1001, the same as a
                    // reply whose code is 1001, and page stays null.
                    resultCode=1001;

                }


            }else if(mapRet!=null&&mapRet.get("code")!=null&&!mapRet.get("code").toString().equals("")&&(Double.valueOf(mapRet.get("code").toString())).intValue()==1001){

                resultCode=1001;
            }
        }  catch (ConnectTimeoutException e) {
            // Marking the failure lets callers tell a network problem from other errors through
            // getErrorReason(), while the exception still propagates.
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
            // Runs after success and after every exception raised inside the try, releasing the
            // client's connections.
            client.getConnectionManager().shutdown();
        }
    }

    /** Merges the page into the shared list on the main thread, where its adapter reads it. */
    @Override
    protected void merge() {
        // page is null unless doRequest saw code 1000 with a result, so every other outcome leaves
        // goodsList untouched.
        ArrayList<DataMap> hd = page;
        if (hd == null) {
            return;
        }
        if(AppState.goodsList ==null){

            // The page list itself becomes the shared list, so later merges append to this same
            // object.
            AppState.goodsList =hd;

        }else{

            if(clearExisting&&AppState.goodsList!=null){
                // removeAll with the list itself empties it in place, so every holder of that
                // reference sees it cleared. Example: goodsList [a, b] and page [c] give [c] when
                // clearExisting is set, and [a, b, c] when it is not.
                AppState.goodsList.removeAll(AppState.goodsList);
            }


            for(int i=0;i<hd.size();i++){

                AppState.goodsList.add(hd.get(i));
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
