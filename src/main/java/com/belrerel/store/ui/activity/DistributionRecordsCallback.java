/*
 * Applies the outcome of a distribution records page request to DistributionRecordsActivity, using
 * the result code, the requested offset and AppState.recordsList. A 1000 reply sets the empty
 * view, keeps hasMore true and creates or refreshes the records adapter. Any other code stops
 * paging, and failure shows a toast and the empty view. Both paths hide the loading footer.
 */
package com.belrerel.store.ui.activity;

import android.view.View;
import android.widget.Toast;

import task.GetDistributionRecordsTask;
import state.AppState;
import callback.RequestCallback;
import com.belrerel.store190.R;

class DistributionRecordsCallback implements RequestCallback {
	
	final DistributionRecordsActivity activity;
	private final GetDistributionRecordsTask response;
	private final int offset;
	
	DistributionRecordsCallback (DistributionRecordsActivity activity, GetDistributionRecordsTask response, int offset) {
		this.activity = activity;
		this.response = response;
		this.offset = offset;
	}

	@Override
	public void onSuccess() {
		// let's Update the UI
		activity.loadingDialog.dismiss();
		// Clearing isLoadingMore lets the records scroll and refresh listeners start another
		// request.
		activity.isLoadingMore = false;
		// Only a 1000 reply touches the adapter. Other codes keep the current rows and clear
		// hasMore, so no more pages are requested.
		if (response.resultCode == 1000) {
			if (AppState.recordsList.size() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
			}
			activity.hasMore = true;
			activity.noMoreView.setVisibility(View.GONE);
			if (activity.recordsAdapter == null) {
				activity.recordsAdapter = activity.new RecordsAdapter (activity, AppState.recordsList);
				activity.listView.setAdapter(activity.recordsAdapter);
			} else {
				activity.recordsAdapter.notifyDataSetChanged();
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
		// Hidden on every success outcome, because DistributionRecordsScrollListener shows this
		// footer before each next-page load.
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
