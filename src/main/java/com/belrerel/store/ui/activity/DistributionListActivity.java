package com.belrerel.store.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.ui.view.NewPullToRefreshView;
import com.belrerel.store190.R;

import java.util.HashMap;

import api.CommonParams;
import state.AppState;

/**
 * What the three distribution lists share: the title bar, a pull-to-refresh list with a footer that
 * shows "loading more" (footerView) or "no more" (noMoreView), the empty view, and a dialog over
 * the first load. Subclasses load pages of rows from offset 0 on, PAGE_SIZE at a time.
 */
abstract class DistributionListActivity extends BaseActivity implements View.OnClickListener {
	/** Rows asked for per page. */
	static final int PAGE_SIZE = 10;
	Dialog loadingDialog;
	boolean isLoadingMore;
	boolean hasMore = true;
	View emptyView;
	View noMoreView;
	View footerView;
	ListView listView;
	View listContainer;
	NewPullToRefreshView refreshView;

	/** Shows the list screen under the title, and starts the first load. */
	void createList(Bundle savedInstanceState, int title) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_list_layout);
		ActivityStyleUtil.setStatusBarColor(this, AppState.style);
		((TextView) findViewById(R.id.title_name)).setText(title);
		findViewById(R.id.left_return_btn).setOnClickListener(this);
		emptyView = findViewById(R.id.empty_view);
		listContainer = findViewById(R.id.list_container);
		refreshView = (NewPullToRefreshView) findViewById(R.id.refresh_view);
		listView = (ListView) findViewById(R.id.list_view);
		View footer = getLayoutInflater().inflate(R.layout.distribution_list_footer, listView, false);
		footerView = footer.findViewById(R.id.footer_loading);
		noMoreView = footer.findViewById(R.id.no_more);
		listView.addFooterView(footer, null, false);
		loadingDialog = ProgressDialog.show(this, "", getResources().getString(R.string.please_later), true);
		isLoadingMore = true;
		loadPage(0, null, true);
	}

	/**
	 * Asks for the rows from offset on; refresh replaces the rows held so far. The task shows its
	 * progress in progressParent, when given.
	 */
	abstract void loadPage(int offset, ViewGroup progressParent, boolean refresh);

	/** The request body of a page: the user's token, the first row's offset, the page size, and more keys and values. */
	String pageBody(String iface, int offset, String... keyValues) {
		// A pull's header gives way to the progress of the request.
		refreshView.onRefreshComplete();
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("token", AppState.userInfo == null ? "" : AppState.userInfo.get("token"));
		hashMap.put("count", offset);
		hashMap.put("num", PAGE_SIZE);
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			hashMap.put(keyValues[i], keyValues[i + 1]);
		}
		hashMap.putAll(CommonParams.getParams()); // 公共参数
		hashMap.put("interface", iface); // 接口名
		return JsonParser.toJson(hashMap);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
