/*
 * Lists the shopkeeper's withdrawal records in a pull-to-refresh list, loaded page by page by the
 * WITHDRAWAL_RECORDS request. The fields are shared: the refresh listener, the scroll listener and
 * the load callback are each given this activity and work on its records list, flags and views.
 * loadData only sends the request. The callback receives the page and the append and clear flags,
 * and decides from them what to do with records.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store.ui.view.NewPullToRefreshView;
import com.belrerel.store190.R;

import java.util.ArrayList;

import adapter.WithdrawalRecordAdapter;
import api.ApiConstants;
import app.alloc.DataMap;
import app.store.task.CartTask;

/**
 * The shopkeeper's withdrawals; pull down to reload them.
 */
public class ShopkeeperWithdrawalsRecordActivity extends BaseActivity {
	View rootView;
	NewPullToRefreshView pullRefreshView;
	ListView listView;
	View emptyView;
	/** The "no more" footer. */
	View noMoreView;
	/** The indicator over the first load. */
	View loadingIndicator;
	boolean isLoading;
	boolean hasLoaded;
	/**
	 * Holds the rows of every page loaded so far, kept across loads for the callback to append to
	 * or replace.
	 */
	ArrayList<DataMap<String, Object>> records = new ArrayList<DataMap<String, Object>>();
	WithdrawalRecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopkeeper_withdrawals_record_layout);
		ShopkeeperFunctionActivity.initTitle(this, R.string.shopkeeper_withdrawal_records);
		rootView = findViewById(R.id.withdrawals_record_layout);
		pullRefreshView = (NewPullToRefreshView) findViewById(R.id.refresh_view);
		listView = (ListView) findViewById(R.id.list_view);
		emptyView = findViewById(R.id.empty_view);
		loadingIndicator = findViewById(R.id.loading_indicator);
		// Inflating with the list as parent but not attached gives the footer proper layout
		// params; addFooterView then attaches it.
		View footer = getLayoutInflater().inflate(R.layout.distribution_list_footer, listView, false);
		noMoreView = footer.findViewById(R.id.no_more);
		// Passing false for isSelectable keeps the footer from being tapped like a record row.
		listView.addFooterView(footer, null, false);
		pullRefreshView.setOnHeaderRefreshListener(new WithdrawalRecordRefreshListener(this));
		listView.setOnScrollListener(new WithdrawalRecordScrollListener(this));
		// The first load is marked as in flight before its request is sent.
		isLoading = true;
		// The first request is for page 0, with no progress view and both list flags false.
		loadData(0, null, false, false);
	}

	/**
	 * Loads the page of records; appendData adds its rows to those held, clearList (with
	 * appendData) replaces them. The request's progress shows in progressView.
	 */
	void loadData(int page, ViewGroup progressView, boolean appendData, boolean clearList) {
		CartTask task = new CartTask(getResources().getString(R.string.please_later), this, progressView,
				ShopkeeperFunctionActivity.requestBody(ApiConstants.WITHDRAWAL_RECORDS, "page", String.valueOf(page)));
		task.execute(new WithdrawalRecordLoadCallback(this, task, appendData, clearList, page));
	}
}
