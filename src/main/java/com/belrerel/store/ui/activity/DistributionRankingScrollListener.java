/*
 * Requests the next ranking page when scrolling stops with the last item of the list on screen.
 */
package com.belrerel.store.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import state.AppState;

class DistributionRankingScrollListener implements AbsListView.OnScrollListener {
	
	final DistributionRankingActivity activity;
	
	DistributionRankingScrollListener(DistributionRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// let's ignore it
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Paging needs a non-empty list, hasMore still true and no request already running. An
			// empty list never pages from here.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// let's try to load more..
				if (AppState.rankingList != null && AppState.rankingList.size() != 0 && activity.hasMore && !activity.isLoadingMore) {
					// let's load it..
					activity.isLoadingMore = true;
					activity.footerView.setVisibility(View.VISIBLE);
					// The next offset is the current row count. For example, with 20 rows loaded
					// it requests offset 20. isLoadingMore is set just before, so a second idle
					// event cannot start a duplicate load.
					activity.loadPage(AppState.rankingList.size(), null, false);
				}
			}
		}
	}

}
