package com.belrerel.store.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belrerel.store.ui.view.NewPullToRefreshView;
import com.belrerel.store190.R;

import adapter.MemberListAdapter;
import adapter.RecordListAdapter;
import api.ApiConstants;
import state.AppState;
import task.GetDistributionManagementTask;

/**
 * The distributor's members (list type 2) or records (1), chosen by the two tabs, page by page:
 * pull down to reload, scroll to the end for more.
 */
public class DistributionManagementActivity extends DistributionListActivity
		implements NewPullToRefreshView.PullRefreshListener, AbsListView.OnScrollListener {
	static final int TYPE_RECORDS = 1;
	static final int TYPE_MEMBERS = 2;
	int listType = TYPE_MEMBERS;
	boolean isLoading;
	View noMoreFooter;	// "no more" footer
	View progressView;	// loading-more footer
	MemberListAdapter memberAdapter;
	RecordListAdapter recordAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		createList(savedInstanceState, R.string.distribution_management);
		isLoading = true;
		noMoreFooter = noMoreView;
		progressView = footerView;
		findViewById(R.id.list_tabs).setVisibility(View.VISIBLE);
		findViewById(R.id.tab_members).setOnClickListener(this);
		findViewById(R.id.tab_records).setOnClickListener(this);
		markTab();
		refreshView.setOnHeaderRefreshListener(this);
		listView.setOnScrollListener(this);
	}

	@Override
	void loadPage(int offset, ViewGroup progressParent, boolean refresh) {
		GetDistributionManagementTask task = new GetDistributionManagementTask(getResources().getString(R.string.please_later),
				this, progressParent, pageBody(ApiConstants.DISTRIBUTION_MANAGEMENT, offset, "type", String.valueOf(listType)), refresh);
		task.execute(new DistributionManagementCallback(this, task, offset, listType));
	}

	@Override
	public void onClick(View v) {
		int type = v.getId() == R.id.tab_members ? TYPE_MEMBERS : v.getId() == R.id.tab_records ? TYPE_RECORDS : 0;
		if (type == 0) {
			finish();
		} else if (type != listType && !isLoading) {
			// The other list replaces this one: new rows, and an adapter of their kind.
			listType = type;
			markTab();
			memberAdapter = null;
			recordAdapter = null;
			isLoading = true;
			loadPage(0, (ViewGroup) listContainer, true);
		}
	}

	/** The shown list's tab in the theme colour, the other in the normal text colour. */
	private void markTab() {
		((TextView) findViewById(R.id.tab_members)).setTextColor(listType == TYPE_MEMBERS ? AppState.themeColor : AppState.normalTextColor);
		((TextView) findViewById(R.id.tab_records)).setTextColor(listType == TYPE_RECORDS ? AppState.themeColor : AppState.normalTextColor);
	}

	@Override
	public void onRefresh(NewPullToRefreshView view) {
		if (!isLoading) {
			isLoading = true;
			loadPage(0, (ViewGroup) listContainer, true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only where scrolling stops matters.
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// At rest with the last row on screen, the next page follows the rows held.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& AppState.managementList != null && AppState.managementList.size() != 0 && hasMore && !isLoading) {
			isLoading = true;
			progressView.setVisibility(View.VISIBLE);
			loadPage(AppState.managementList.size(), null, false);
		}
	}
}
