/*
 * Builds the inherited query from the user's token, the status extra and the order-list interface,
 * then asks for page 0. The rows and request overrides supply the shared order list and a
 * GetOrderListTask for each page, and OrderAdapter draws each DataMap row as order number, state,
 * goods name and sum.
 */
package com.belrerel.store.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.store190.R;

import api.ApiConstants;
import app.alloc.DataMap;
import app.store.task.GetOrderListTask;
import state.AppState;
import util.ViewUtils;

import java.util.ArrayList;

/**
 * The user's orders (extra "status": which orders, "" for all; "from": who opened it), loaded
 * with GetOrderListTask ten at a time into AppState.orderList: the next page when the list comes
 * to rest on its last row.
 */
public class MyOrderActivity extends GoodsListScreen {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_layout);
		adapter = new OrderAdapter();
		initList(getResources().getString(R.string.my_orders), R.id.order_listview);
		// A logged-out user sends an empty token instead of null.
		query.put("token", AppState.userInfo == null ? "" : AppState.userInfo.get("token"));
		// A missing status extra is sent as "", never as null.
		query.put("status", getIntent().getStringExtra("status") == null ? "" : getIntent().getStringExtra("status"));
		query.put("interface", ApiConstants.ORDER_LIST);
		loadPage(0);
	}

	@Override
	ArrayList<DataMap> rows() {
		return AppState.orderList;
	}

	@Override
	void request(ViewGroup progressView, String body, boolean first) {
		// The task is final so the callback can read its resultCode once the request ends.
		final GetOrderListTask task = new GetOrderListTask("", this, progressView, body, first);
		task.execute(new PageCallback() {
			@Override
			int resultCode() {
				return task.resultCode;
			}
		});
	}

	final class OrderAdapter extends RowAdapter {
		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// Inflated only when the list has no recycled row to reuse.
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.my_order_item, parent, false);
			}
			DataMap order = getItem(position);
			((TextView) row.findViewById(R.id.order_no)).setText(
					getResources().getString(R.string.order_no, ViewUtils.text(order, "oid")));
			((TextView) row.findViewById(R.id.order_state)).setText(ViewUtils.text(order, "state"));
			((TextView) row.findViewById(R.id.order_goods)).setText(ViewUtils.text(order, "gname"));
			((TextView) row.findViewById(R.id.order_sum)).setText(
					getResources().getString(R.string.currency_symbol) + ViewUtils.text(order, "sum"));
			return row;
		}
	}
}
