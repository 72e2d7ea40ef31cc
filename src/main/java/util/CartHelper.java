package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.HashMap;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store190.R;

import api.ApiConstants;
import api.CommonParams;
import app.store.task.BaseResponse;
import callback.RequestCallback;
import state.AppState;

/**
 * Puts goods into the logged-in user's cart on the server. When the server takes them, the cart
 * count kept under the user's phone account (the cart badges) goes up by the quantity.
 */
public class CartHelper {

	/** Returns whether the request went out: it needs a goods id, a quantity and a login. */
	public static boolean addToCart(final Context context, ViewGroup progressView, String gid, final int count, String pid) {
		if (gid == null || gid.equals("") || count <= 0 || AppState.userInfo == null
				|| AppState.userInfo.get("token") == null || AppState.userInfo.get("token").equals("")) {
			return false;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppState.userInfo.get("token"));
		params.put("gid", gid);
		params.put("pid", pid);
		params.put("count", String.valueOf(count));
		params.putAll(CommonParams.getParams());
		params.put("interface", ApiConstants.ADD_TO_CART);
		final BaseResponse task = new BaseResponse("", context, progressView, JsonParser.toJson(params));
		task.execute(new RequestCallback() {
			@Override
			public void onSuccess() {
				if (task.resultCode != 1000) {
					onFailure();
					return;
				}
				SharedPreferences prefs = PrefsManager.getInstance().getPrefs();
				String account = prefs.getString("phone_account", "");
				PrefsManager.getInstance().getEditor().putInt(account, prefs.getInt(account, 0) + count).commit();
			}

			@Override
			public void onFailure() {
				Toast.makeText(context, context.getResources().getString(R.string.add_failure), Toast.LENGTH_SHORT).show();
			}
		});
		return true;
	}
}
