/*
 * Posts requestBody and, for reply code 1000 with a "result" object, replaces AppState.userInfo
 * with that object. It also saves a display nick through SessionUtil when the object carries a
 * token. resultCode reports 1000, 1001 or 1003. Any other code, a missing code, or a reply that
 * parses to no map is thrown as an exception instead, so callers see a failure rather than a code.
 * Unlike the list tasks, it changes shared state inside doRequest and has no merge step. Network
 * failures set errorReason, and all errors are logged and rethrown after the client is shut down.
 */
package app.store.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.belrerel.store190.R;

import java.net.SocketException;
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
import session.SessionUtil;
import state.AppState;

public class LoginTask extends BaseNetworkTask {
    public static final String TAG = "LoginTask";
    private String errorReason = "other";
    public String url = ApiConstants.baseUrl;
    public static int httpNotFound = 404;
    public String extra;
    /**
     * Used when the returned user object has no non-empty "nick". Only the five-argument
     * constructor replaces "NAME".
     */
    public String defaultNick="NAME";
    //1000 获取单条记录成功
    public int resultCode = 0;
    public String requestBody;
    /**
     * Set only by the five-argument constructor. Both failure paths below read their message text
     * through mContext.
     */
    public  Context context;
    /**
     * Leaves requestBody null. StringEntity rejects null, so the body must be set before
     * doRequest.
     */
    public LoginTask(String name, Context context) {
        super(name, context);
    }
   public LoginTask(String name, Context context, String requestBody) {
        super(name, context);
        this.requestBody = requestBody;
    }
    public LoginTask(String name, Context context, ViewGroup progressView, String requestBody,String defaultNick) {
        super(name, context, progressView);
        this.requestBody = requestBody;
        this.context=context;
        this.defaultNick=defaultNick;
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
        // Passes 30 * 1000 for both client arguments, twice the 15 * 1000 the list tasks use.
        HttpClient client = new HttpClientFactory().createClient(30 * 1000, 30 * 1000);
        HttpPost httpPost = new HttpPost(url);


        // Outside the try, so an exception here is not logged and leaves errorReason as "other".
        httpPost.setEntity(new StringEntity(requestBody, "UTF-8"));
        try {
            HttpResponse response = client.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();


            String jsonString = EntityUtils.toString(httpEntity);
            if (jsonString == null || jsonString.equals("")) {

                // A blank reply becomes an exception with the failed_to_get text, which the
                // generic catch logs and rethrows.
                throw  new Exception(mContext.getResources().getString(R.string.failed_to_get));
            }

            HashMap<String, Object> mapRet = JsonParser.fromJson(jsonString, new LoginTypeToken(this));
            //保存服务端返回的 reCode


            if(mapRet!=null){
                // An exception while saving reCode is dropped, so the code check still runs.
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




            if(mapRet!=null&&!mapRet.equals("")&&mapRet.get("code")!=null&&!mapRet.get("code").equals("")&&(Double.valueOf(mapRet.get("code").toString())).intValue()==1000){

                if(mapRet.get("result")!=null&&!mapRet.get("result").equals("")){
                // The result is cast to a single DataMap rather than a list. A value of another
                // type throws ClassCastException into the generic catch before resultCode is set.
                DataMap hd= (DataMap)mapRet.get("result");
                resultCode=1000;
                    if(AppState.userInfo ==null){

                        AppState.userInfo =hd;

                    }else{
                        // Clearing empties the old map object in place before it is replaced, so
                        // any code still holding the old reference sees an empty map.
                        AppState.userInfo.clear();
                        AppState.userInfo =hd;

                    }
                    // The nick is saved only when the new user object has a non-empty "token".
                    // Without one, resultCode is still 1000 but no nick is stored.
                    if(AppState.userInfo!=null&&!AppState.userInfo.equals("")&&AppState.userInfo.get("token")!=null&&!AppState.userInfo.get("token").equals("")){
                        String nick=defaultNick;
                        // Example: a missing or empty "nick" saves defaultNick, which is "NAME"
                        // unless replaced, while a nick of "abc" is saved as "abc".
                        if(AppState.userInfo.get("nick")!=null&&!AppState.userInfo.get("nick").equals("")&&AppState.userInfo.get("nick").length()!=0){
                            nick= AppState.userInfo.get("nick");
                        }

                        SessionUtil.saveNick(nick);

                    }

                }  else{
                    // A 1000 reply without a result reports 1001 and leaves AppState.userInfo
                    // unchanged.
                    resultCode=1001;

                }



            }else if(mapRet!=null&&!mapRet.equals("")&&mapRet.get("code")!=null&&!mapRet.get("code").equals("")&&(Double.valueOf(mapRet.get("code").toString())).intValue()==1001){

                resultCode=1001;
            }else if(mapRet!=null&&!mapRet.equals("")&&mapRet.get("code")!=null&&!mapRet.get("code").equals("")&&(Double.valueOf(mapRet.get("code").toString())).intValue()==1003){

                resultCode=1003;
            }else {

                // Reached for a null map, a missing code, or any code besides 1000, 1001 and 1003.
                // errorReason stays "other" and the generic catch logs and rethrows.
                throw  new Exception(mContext.getResources().getString(R.string.failed_to_get));
            }

        }
        catch (ConnectTimeoutException e) {
            // Lets getErrorReason() separate network failures from login rejections. The exception
            // is still rethrown.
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
            // Releases the client's connections after success and after every exception raised in
            // the try.
            client.getConnectionManager().shutdown();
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
