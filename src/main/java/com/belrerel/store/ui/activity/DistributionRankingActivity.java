package com.belrerel.store.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.belrerel.store190.R;

import java.util.List;
import java.util.Map;

import adapter.RecordListAdapter;
import api.ApiConstants;
import task.GetDistributionRankingTask;
import util.ViewUtils;

/**
 * The distributors ranked by commission, page by page: pull down to reload, scroll to the end for
 * more.
 */
public class DistributionRankingActivity extends DistributionListActivity {
	RankingAdapter rankingAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		createList(savedInstanceState, R.string.distribution_ranking);
		refreshView.setOnHeaderRefreshListener(new DistributionRankingRefreshListener(this));
		listView.setOnScrollListener(new DistributionRankingScrollListener(this));
	}

	@Override
	void loadPage(int offset, ViewGroup progressParent, boolean refresh) {
		GetDistributionRankingTask task = new GetDistributionRankingTask(getResources().getString(R.string.please_later),
				this, progressParent, pageBody(ApiConstants.DISTRIBUTION_RANKING, offset), refresh);
		task.execute(new DistributionRankingCallback(this, task, offset));
	}

	/** Rows of the ranking: place and nick, and the commission earned. */
	class RankingAdapter extends RecordListAdapter {
		RankingAdapter(Context context, List<? extends Map> list) {
			super(context, list);
		}

		@Override
		protected String[] texts(Map row, int position) {
			return new String[] {(position + 1) + ". " + ViewUtils.text(row, "nick"), money(row), ""};
		}
	}
}
