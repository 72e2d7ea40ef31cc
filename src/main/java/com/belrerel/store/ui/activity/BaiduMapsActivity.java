/*
 * Shows a place as lines of text. onCreate picks the source from the "from" extra: either the
 * stored own position at once, or a server lookup through loadShop. Both paths end in show(),
 * which writes the place and its formatted coordinates into locationText.
 */
package com.belrerel.store.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store190.R;

import api.ApiConstants;
import api.CommonParams;
import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import state.AppState;
import util.ViewUtils;

import java.util.HashMap;

/**
 * Where something is, told as text (no map is drawn): from "1" the user's own position
 * (AppState.longitude and latitude), from "2" the shop of the extra "uid" as the server gives it.
 */
public class BaiduMapsActivity extends BaseActivity {

	TextView locationText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_maps_layout);
		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.position));
		locationText = (TextView) findViewById(R.id.location_text);
		findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Any "from" other than "2", null included, shows the user's own position.
		if ("2".equals(getIntent().getStringExtra("from"))) {
			loadShop(getIntent().getStringExtra("uid"));
		} else {
			show(getResources().getString(R.string.my_position), AppState.longitude, AppState.latitude);
		}
	}

	/**
	 * The place comes first, then a line from the longitude_latitude string with longitude and
	 * latitude as its two format arguments. For a shop, place already holds the name and address
	 * on two lines, so three lines show.
	 */
	void show(String place, String longitude, String latitude) {
		locationText.setText(place + "\n" + getResources().getString(R.string.longitude_latitude, longitude, latitude));
	}

	void loadShop(String uid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// A missing uid is sent as an empty string.
		params.put("uid", uid == null ? "" : uid);
		params.putAll(CommonParams.getParams());
		params.put("interface", ApiConstants.SHOP_LOCATION);
		final ApiRequestTask task = new ApiRequestTask("", this, (ViewGroup) findViewById(R.id.baidu_maps_layout),
				JsonParser.toJson(params));
		task.execute(new RequestCallback() {
			@Override
			public void onSuccess() {
				// On a wrong code or missing data, the toast shows and the text stays as the
				// layout left it.
				if (task.resultCode != 1000 || task.data == null) {
					onFailure();
					return;
				}
				show(ViewUtils.text(task.data, "name") + "\n" + ViewUtils.text(task.data, "address"),
						ViewUtils.text(task.data, "lon"), ViewUtils.text(task.data, "lat"));
			}

			@Override
			public void onFailure() {
				Toast.makeText(BaiduMapsActivity.this, getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
