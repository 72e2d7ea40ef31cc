/*
 * Sets up the paged list shared through DistributionListActivity under the records title, with
 * pull-down and scroll handling left to separate listener objects given this activity. Each page
 * is fetched by a GetDistributionRecordsTask built from the records interface and the offset, and
 * its reply goes to a callback that knows that offset.
 */
package com.belrerel.store.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.belrerel.store190.R;

import java.util.List;
import java.util.Map;

import adapter.RecordListAdapter;
import api.ApiConstants;
import task.GetDistributionRecordsTask;

/**
 * The distribution records, page by page: pull down to reload, scroll to the end for more.
 */
public class DistributionRecordsActivity extends DistributionListActivity {
	RecordsAdapter recordsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		createList(savedInstanceState, R.string.distribution_records);
		refreshView.setOnHeaderRefreshListener(new DistributionRecordsRefreshListener(this));
		listView.setOnScrollListener(new DistributionRecordsScrollListener(this));
	}

	@Override
	void loadPage(int offset, ViewGroup progressParent, boolean refresh) {
		GetDistributionRecordsTask task = new GetDistributionRecordsTask(getResources().getString(R.string.please_later),
				this, progressParent, pageBody(ApiConstants.DISTRIBUTION_RECORDS, offset), refresh);
		task.execute(new DistributionRecordsCallback(this, task, offset));
	}

	/**
	 * Adds nothing to RecordListAdapter, so each row shows RecordListAdapter's own texts.
	 */
	class RecordsAdapter extends RecordListAdapter {
		RecordsAdapter(Context context, List<? extends Map> list) {
			super(context, list);
		}
	}
}
