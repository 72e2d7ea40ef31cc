/*
 * Gathers the items once in onCreate, then sends them with the token, from and cid through send,
 * first to CHECK_ORDER and later to SUBMIT_ORDER. Both replies go through one callback that
 * branches on the interface name. The address comes from a pick in AppState.selectedAddress seen
 * in onResume, or else from the default in the CHECK_ORDER reply. Without either, submitting only
 * shows a prompt.
 */
package com.belrerel.store.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store190.R;

import api.ApiConstants;
import api.CommonParams;
import app.alloc.DataMap;
import app.model.CartItem;
import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import state.AppState;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Checkout. The extra "from" tells what is bought: "1" the goods of the detail screen (gid, pid),
 * "2" the rows of the cart tab picked in AppState.selectedItems, "3" goods of a live room (gid,
 * pid, cid, count), "4" the quick shop's cart. The server prices them and names the default
 * address (CHECK_ORDER); the address row opens AddressActivity, whose pick comes back in
 * AppState.selectedAddress. Submitting (SUBMIT_ORDER) goes on to paying the order.
 */
public class MyCheckOrderActivity extends BaseActivity {

	String from;
	/**
	 * Each item maps gid, pid and count as strings, and the same list goes with both requests.
	 */
	final ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	DataMap<String, Object> address;
	TextView addressText, goodsText, totalText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_order_layout);
		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.check_order));
		addressText = (TextView) findViewById(R.id.address_text);
		goodsText = (TextView) findViewById(R.id.goods_text);
		totalText = (TextView) findViewById(R.id.total_text);
		View.OnClickListener clicks = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.left_return_btn) {
					finish();
				} else if (v.getId() == R.id.address_lay) {
					startActivity(new Intent(MyCheckOrderActivity.this, AddressActivity.class).putExtra("from", "1"));
				} else {
					submit();
				}
			}
		};
		findViewById(R.id.left_return_btn).setOnClickListener(clicks);
		findViewById(R.id.address_lay).setOnClickListener(clicks);
		findViewById(R.id.submit_btn).setOnClickListener(clicks);
		// A missing extra gives an empty from, which matches no case in collectItems, so no items
		// are sent.
		from = extra("from");
		collectItems();
		// Cleared before the first onResume, so a pick left over from an earlier visit is not
		// taken as this order's address.
		AppState.selectedAddress = null;
		// A fresh map, because send writes its keys into the map it is given.
		send(ApiConstants.CHECK_ORDER, new HashMap<String, Object>());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppState.selectedAddress != null) {
			address = AppState.selectedAddress;
			showAddress();
		}
	}

	String extra(String key) {
		// A missing extra becomes "", so comparisons and request values never see null.
		return getIntent().getStringExtra(key) == null ? "" : getIntent().getStringExtra(key);
	}

	private void addItem(String gid, String pid, String count) {
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("gid", gid);
		item.put("pid", pid);
		item.put("count", count);
		items.add(item);
	}

	private void collectItems() {
		if (from.equals("1") || from.equals("3")) {
			// Without a count extra the item counts as "1". For example, from "1" with gid and pid
			// only gives one item with count "1".
			addItem(extra("gid"), extra("pid"), extra("count").equals("") ? "1" : extra("count"));
		} else if (from.equals("2") && AppState.cartList != null) {
			// Only the values are used: each is a cart row's position as text. A value that is not
			// a number, or a position past the end of cartList, throws.
			for (String position : AppState.selectedItems.values()) {
				DataMap<String, Object> row = AppState.cartList.get(Integer.parseInt(position));
				addItem(ViewUtils.text(row, "gid"), ViewUtils.text(row, "pid"), ViewUtils.text(row, "count"));
			}
		} else if (from.equals("4") && AppState.cartItems != null) {
			for (int i = 0; i < AppState.cartItems.size(); i++) {
				CartItem item = AppState.cartItems.valueAt(i);
				// Quick-shop items carry no pid, and an item without goods is sent with an empty
				// gid.
				addItem(item.getGoods() == null ? "" : item.getGoods().getGoodsId(), "", String.valueOf(item.getCount()));
			}
		}
	}

	void showAddress() {
		// With no address, the prompt text stands in the address row.
		addressText.setText(address == null ? getResources().getString(R.string.choose_address)
				: ViewUtils.text(address, "uname") + "  " + ViewUtils.text(address, "phone") + "\n"
						+ ViewUtils.text(address, "address"));
	}

	void submit() {
		if (address == null) {
			Toast.makeText(this, getResources().getString(R.string.choose_address), Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("aid", ViewUtils.text(address, "aid"));
		send(ApiConstants.SUBMIT_ORDER, params);
	}

	/** Sends the items with the given keys; CHECK_ORDER's reply fills the screen, SUBMIT_ORDER's opens the payment. */
	private void send(final String iface, HashMap<String, Object> params) {
		params.put("token", AppState.userInfo == null ? "" : AppState.userInfo.get("token"));
		params.put("from", from);
		params.put("cid", extra("cid"));
		params.put("items", items);
		params.putAll(CommonParams.getParams());
		params.put("interface", iface);
		final ApiRequestTask task = new ApiRequestTask("", this, (ViewGroup) findViewById(R.id.check_order_layout),
				JsonParser.toJson(params));
		task.execute(new RequestCallback() {
			@Override
			public void onSuccess() {
				// A code other than 1000, or a reply without data, shows the failure toast for
				// either interface.
				if (task.resultCode != 1000 || task.data == null) {
					onFailure();
				} else if (iface.equals(ApiConstants.CHECK_ORDER)) {
					showOrder(task.data);
				} else {
					Intent pay = new Intent(MyCheckOrderActivity.this, PayWayActivity.class);
					pay.putExtra("from", "1");
					pay.putExtra("oid", ViewUtils.text(task.data, "oid"));
					pay.putExtra("sum", ViewUtils.text(task.data, "sum"));
					pay.putExtra("title", ViewUtils.text(task.data, "title"));
					startActivity(pay);
					// Finished after the payment screen starts, so going back from payment does
					// not return to this checkout.
					finish();
				}
			}

			@Override
			public void onFailure() {
				Toast.makeText(MyCheckOrderActivity.this, getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@SuppressWarnings("unchecked")
	void showOrder(DataMap<String, Object> order) {
		StringBuilder lines = new StringBuilder();
		// Each goods entry becomes one line of the form name, val, "×count", then the currency
		// symbol and price, with lines joined by newlines. If goods is not a list, the goods text
		// is left empty.
		if (order.get("goods") instanceof ArrayList) {
			for (DataMap<String, Object> goods : (ArrayList<DataMap<String, Object>>) order.get("goods")) {
				lines.append(lines.length() == 0 ? "" : "\n").append(ViewUtils.text(goods, "gname")).append(" ")
						.append(ViewUtils.text(goods, "val")).append("  ×").append(ViewUtils.text(goods, "count"))
						.append("  ").append(getResources().getString(R.string.currency_symbol))
						.append(ViewUtils.text(goods, "price"));
			}
		}
		goodsText.setText(lines.toString());
		totalText.setText(getResources().getString(R.string.currency_symbol) + ViewUtils.text(order, "total"));
		// The reply's default is taken only when no address is set yet, so a pick made before the
		// reply arrives is kept.
		if (address == null && order.get("address") instanceof DataMap) {
			address = (DataMap<String, Object>) order.get("address");
		}
		showAddress();
	}
}
