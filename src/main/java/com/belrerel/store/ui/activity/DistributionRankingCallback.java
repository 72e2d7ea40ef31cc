/*
 * Applies the outcome of a ranking page request to DistributionRankingActivity, using the task's
 * result code, the requested offset and AppState.rankingList. A 1000 reply updates the empty view,
 * keeps hasMore true and creates or refreshes the ranking adapter. Any other code stops paging,
 * and failure shows a toast and the empty view. Both paths hide the loading footer.
 */
package com.belrerel.store.ui.activity;

import android.view.View;
import android.widget.Toast;

import task.GetDistributionRankingTask;
import state.AppState;
import callback.RequestCallback;
import com.belrerel.store190.R;

class DistributionRankingCallback implements RequestCallback {
	
	final DistributionRankingActivity activity;
	private final GetDistributionRankingTask response;
	private final int offset;
	
	DistributionRankingCallback(DistributionRankingActivity activity, GetDistributionRankingTask response, int offset) {
		this.activity = activity;
		this.response = response;
		this.offset = offset;
	}

	@Override
	public void onSuccess() {
		// let's Update the UI
		activity.loadingDialog.dismiss();
		// Clearing isLoadingMore lets DistributionRankingScrollListener and
		// DistributionRankingRefreshListener start another request.
		activity.isLoadingMore = false;
		// Only a 1000 reply touches the adapter. Any other code leaves the list as it was and
		// clears hasMore, so the scroll listener stops asking for pages.
		if (response.resultCode == 1000) {
			if (AppState.rankingList.size() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
			}
			activity.hasMore = true;
			activity.noMoreView.setVisibility(View.GONE);
			if (activity.rankingAdapter == null) {
				activity.rankingAdapter = activity.new RankingAdapter (activity, AppState.rankingList);
				activity.listView.setAdapter(activity.rankingAdapter);
			} else {
				activity.rankingAdapter.notifyDataSetChanged();
			}
		} else {
			activity.hasMore = false;
			activity.noMoreView.setVisibility(View.VISIBLE);
			// A non-1000 code on the first page shows the empty view instead of noMoreView.
			if (offset == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.noMoreView.setVisibility(View.GONE);
			}
		}
		// Hidden on every success outcome, since the scroll listener shows this footer before each
		// next-page load.
		activity.footerView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();

		activity.loadingDialog.dismiss();
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.footerView.setVisibility(View.GONE);
		activity.noMoreView.setVisibility(View.GONE);
		activity.hasMore = false;
		activity.isLoadingMore = false;
	}

}
