/*
 * Lists the cart held in AppState.cartList and keeps each row's selection in AppState.checkStates
 * and AppState.selectedItems, both keyed by the row's position as a string. setCartList replaces
 * the rows and clears the selection. refresh switches the hint and redraws, and each check change
 * sends to the handler so the settlement bar can total again. A minus or plus tap only sends a
 * request; this class does not change the row's data when sending it.
 */
package com.belrerel.store.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.ui.activity.LoginActivity;
import com.belrerel.store190.R;

import api.ApiConstants;
import api.CommonParams;
import app.alloc.DataMap;
import app.store.task.BaseResponse;
import common.AppFormats;
import image.ImageLoader;
import state.AppState;
import util.ViewUtils;

/**
 * The cart tab's list: the rows of AppState.cartList, each with a check box, picture, name, spec,
 * price and a count that minus and plus change on the server. Logged out it asks for a login. The
 * settlement bar follows through the handler (HomeHandler: 0 recount, 1 hide).
 */
public class ColumnViewShoppingCartList extends LinearLayout {
	/**
	 * Used to inflate rows, read the currency string and build the request task.
	 */
	Context context;
	/**
	 * Set by setHandler. Each check change in a row sends to it, so it must be set before rows can
	 * be toggled.
	 */
	Handler handler;
	BaseAdapter adapter;
	private TextView hintView;

	public ColumnViewShoppingCartList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.column_shopping_cart_list, this);
		hintView = (TextView) findViewById(R.id.cart_hint);
		hintView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ColumnViewPersonalCenter.loggedIn()) {
					getContext().startActivity(new Intent(getContext(), LoginActivity.class));
				}
			}
		});
		// The adapter reads AppState.cartList directly and keeps no copy of its own, so a change
		// to that list shows only after notifyDataSetChanged is called.
		adapter = new CartRowAdapter();
		((ListView) findViewById(R.id.cart_rows)).setAdapter(adapter);
	}

	/** The settlement bar's handler; the rows already loaded are shown at once. */
	public void setHandler(Handler handler) {
		this.handler = handler;
		refresh();
	}

	/** Shows the cart reply's rows (null when logged out or the request failed), none selected. */
	public void setCartList(ArrayList<DataMap<String, Object>> list) {
		AppState.cartList = list;
		// Both selection maps are emptied together so they keep agreeing. Then every row starts
		// unchecked: three rows give keys "0", "1" and "2", each mapped to false.
		AppState.checkStates.clear();
		AppState.selectedItems.clear();
		for (int i = 0; list != null && i < list.size(); i++) {
			AppState.checkStates.put(String.valueOf(i), false);
		}
		refresh();
		if (handler != null) {
			// A null list sends 1. Any list, even an empty one, sends 0.
			handler.sendEmptyMessage(list == null ? 1 : 0);
		}
	}

	/** Redraws the rows, e.g. after select-all changed their check states. */
	public void refresh() {
		// The hint shows only for a null or empty cart. Its text depends on the login state, so
		// the same view either asks for a login or says the cart is empty.
		boolean empty = AppState.cartList == null || AppState.cartList.size() == 0;
		hintView.setVisibility(empty ? View.VISIBLE : View.GONE);
		hintView.setText(ColumnViewPersonalCenter.loggedIn() ? R.string.shoppingcart_isempty : R.string.cart_login_hint);
		adapter.notifyDataSetChanged();
	}

	/** Asks the server to change the row's count by delta; CartUpdateCallback applies the answer. */
	private void changeCount(View button, int position, int delta) {
		// Assumes a logged-in user and a loaded list, since the token and the row are read from
		// AppState without checks.
		DataMap<String, Object> row = AppState.cartList.get(position);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppState.userInfo.get("token"));
		params.put("gid", ViewUtils.text(row, "gid"));
		params.put("pid", ViewUtils.text(row, "pid"));
		// count carries the delta (-1 or 1), not the new total. The add-to-cart interface is used
		// for both directions.
		params.put("count", String.valueOf(delta));
		params.putAll(CommonParams.getParams());
		params.put("interface", ApiConstants.ADD_TO_CART);
		// The pressed button is disabled before the request is sent, so a second tap cannot send
		// another change. The callback is given the button.
		button.setClickable(false);
		BaseResponse task = new BaseResponse("", context, null, JsonParser.toJson(params));
		task.execute(new CartUpdateCallback(this, button, task, position, delta));
	}

	private class CartRowAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return AppState.cartList == null ? 0 : AppState.cartList.size();
		}

		@Override
		public Object getItem(int position) {
			return AppState.cartList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Row views are recycled, so every field and listener below is set again for each
			// position.
			View view = convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.item_cart_goods, parent, false);
			DataMap<String, Object> row = AppState.cartList.get(position);
			final String key = String.valueOf(position);
			CheckBox check = (CheckBox) view.findViewById(R.id.row_check);
			// The old listener is removed before setChecked. Otherwise, restoring a recycled box's
			// state would fire it and rewrite the selection of the row the view showed before.
			check.setOnCheckedChangeListener(null);
			check.setChecked(Boolean.TRUE.equals(AppState.checkStates.get(key)));
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					// checkStates holds every row's box state, while selectedItems holds only the
					// keys of checked rows.
					AppState.checkStates.put(key, isChecked);
					if (isChecked) {
						AppState.selectedItems.put(key, key);
					} else {
						AppState.selectedItems.remove(key);
					}
					handler.sendEmptyMessage(0);
				}
			});
			ImageLoader.displayImage(ViewUtils.text(row, "gimg"), (ImageView) view.findViewById(R.id.row_image), ImageView.ScaleType.CENTER_CROP);
			((TextView) view.findViewById(R.id.row_name)).setText(ViewUtils.text(row, "gname"));
			((TextView) view.findViewById(R.id.row_info)).setText(ViewUtils.text(row, "attr"));
			// dprice is used unless it is empty or parses to 0. For example, price "59" with
			// dprice "45" shows 45, and with dprice "0" shows 59.
			String price = ViewUtils.text(row, "dprice").equals("") || Float.parseFloat(ViewUtils.text(row, "dprice")) == 0 ? ViewUtils.text(row, "price") : ViewUtils.text(row, "dprice");
			((TextView) view.findViewById(R.id.row_price)).setText(context.getString(R.string.currency_symbol)
					+ AppFormats.priceFormat.format(price.equals("") ? 0 : Float.parseFloat(price)));
			// The count is parsed as a float and truncated, so "2.0" gives 2 and an empty value
			// gives 0.
			final int count = ViewUtils.text(row, "count").equals("") ? 0 : (int) Float.parseFloat(ViewUtils.text(row, "count"));
			((TextView) view.findViewById(R.id.row_count)).setText(String.valueOf(count));
			view.findViewById(R.id.row_minus).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The count stays at 1 or more; a row leaves the cart only at checkout.
					if (count > 1) {
						changeCount(v, position, -1);
					}
				}
			});
			view.findViewById(R.id.row_plus).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeCount(v, position, 1);
				}
			});
			return view;
		}
	}
}
