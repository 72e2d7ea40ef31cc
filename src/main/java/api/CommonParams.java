package api;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.PrefsManager;
import net.HttpClientFactory;

/**
 * The keys that every request carries: the platform, and the reCode and userGroup that the
 * server handed out in an earlier reply.
 */
public class CommonParams {

    public static Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        SharedPreferences prefs = PrefsManager.getInstance().getPrefs();
        for (String key : new String[] {"reCode", "userGroup"}) {
            String value = prefs.getString(key, "");
            if (!value.equals("")) {
                params.put(key, value);
            }
        }
        return params;
    }

    /** The start-up ad reply (JSON text), or null when the server cannot be reached. */
    public static String getGuangGao() {
        return post(ApiConstants.GUANG_GAO, new HashMap<String, String>());
    }

    /** The shop's video settings reply (autoplay, sound), or null when it cannot be had. */
    public static String getShopInput() {
        return post(ApiConstants.SHOP_INPUT, new HashMap<String, String>());
    }

    /**
     * Posts the keys with the common params and the interface (put last) and waits for the reply
     * text; null when the request fails. For worker threads only.
     */
    public static String post(String iface, Map<String, String> keys) {
        Map<String, String> body = new HashMap<>(keys);
        body.putAll(getParams());
        body.put("interface", iface);
        HttpClient client = new HttpClientFactory().createClient(15 * 1000, 15 * 1000);
        try {
            HttpPost httpPost = new HttpPost(ApiConstants.baseUrl);
            httpPost.setEntity(new StringEntity(JsonParser.toJson(body), "UTF-8"));
            return EntityUtils.toString(client.execute(httpPost).getEntity(), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
