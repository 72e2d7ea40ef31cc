/*
 * Reloads the ranking list from offset 0 when the user pulls to refresh.
 */
package com.belrerel.store.ui.activity;

import android.view.ViewGroup;

import com.belrerel.store.ui.view.NewPullToRefreshView;

class DistributionRankingRefreshListener implements NewPullToRefreshView.PullRefreshListener {
	
	final DistributionRankingActivity activity;
	
	DistributionRankingRefreshListener(DistributionRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(NewPullToRefreshView view) {
		// isLoadingMore blocks a refresh while a request is running. DistributionRankingCallback
		// clears it on success or failure.
		if (!activity.isLoadingMore) {
			activity.isLoadingMore = true;
			activity.loadPage(0, (ViewGroup) activity.listContainer, true);
		}		
	}

}
