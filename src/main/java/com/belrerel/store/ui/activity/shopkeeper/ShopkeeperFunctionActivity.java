/*
 * Lists four shopkeeper functions and opens the screen of the row tapped. It also holds two static
 * helpers that the other shopkeeper screens call: initTitle sets up their title bar, and
 * requestBody builds the JSON body of each of their requests. TITLES and SCREENS are parallel
 * arrays read by list position, so a row's title and its screen stay paired only while both arrays
 * keep the same order and length.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store190.R;

import java.util.HashMap;

import api.CommonParams;
import state.AppState;

/**
 * The shopkeeper's functions, one row each, opening their screens.
 */
public class ShopkeeperFunctionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** The function rows' titles and the screens they open. */
	private static final int[] TITLES = {R.string.shopkeeper_withdrawals, R.string.shopkeeper_withdrawal_records,
			R.string.shopkeeper_add_bank_card, R.string.shopkeeper_binding_product};
	/**
	 * SCREENS[i] opens for the row titled TITLES[i], so a new function needs an entry at the same
	 * index in both arrays.
	 */
	private static final Class<?>[] SCREENS = {ShopkeeperWithdrawalsActivity.class, ShopkeeperWithdrawalsRecordActivity.class,
			AddBankCardActivity.class, ShopkeeperBindingProductActivity.class};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopkeeper_function_layout);
		initTitle(this, R.string.shopkeeper_function);
		// The titles are resolved from resources into plain strings, which the ArrayAdapter binds
		// into R.id.function_name of each item layout.
		String[] titles = new String[TITLES.length];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = getResources().getString(TITLES[i]);
		}
		ListView listView = (ListView) findViewById(R.id.function_list);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.shopkeeper_function_item, R.id.function_name, titles));
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new FunctionScrollListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header view is added to this list, so the tapped position indexes SCREENS directly.
		startActivity(new Intent(this, SCREENS[position]));
	}

	/** Sets up a shopkeeper screen's title bar: the title, the theme colour, and back. */
	static void initTitle(final Activity activity, int title) {
		ActivityStyleUtil.setStatusBarColor(activity, AppState.style);
		((TextView) activity.findViewById(R.id.title_name)).setText(title);
		// The back button finishes whichever activity was passed in, so each caller gets its own
		// back handling.
		activity.findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/** A request body: the common params, the user's token, the given keys and values (these win) and the interface. */
	static String requestBody(String iface, String... keyValues) {
		// The order of the puts sets precedence: common params first, then the token, then the
		// caller's pairs, which can replace either, and finally "interface", which no pair can
		// override.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.putAll(CommonParams.getParams()); // 公共参数
		// With no user info the token is sent as an empty string, so the key is always present.
		hashMap.put("token", AppState.userInfo == null ? "" : AppState.userInfo.get("token"));
		// Pairs are read two at a time and an unpaired trailing key is dropped. For example, three
		// arguments ("page", "0", "x") add only page=0.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			hashMap.put(keyValues[i], keyValues[i + 1]);
		}
		hashMap.put("interface", iface); // 接口名
		return JsonParser.toJson(hashMap);
	}
}
