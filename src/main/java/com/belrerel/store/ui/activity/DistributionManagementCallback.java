/*
 * Updates a distribution management list screen once a page request finishes. The result code
 * comes from the task the callback was built with, and the rows come from AppState.managementList.
 * onSuccess clears the loading flags and sets the empty view, the no-more footer and hasMore from
 * the result code and the page offset. It then creates a member or record adapter over the shared
 * list, or tells the existing one to redraw. onFailure shows a toast and installs a new adapter of
 * the chosen type.
 */
package com.belrerel.store.ui.activity;

import android.view.View;
import android.widget.Toast;

import task.GetDistributionManagementTask;
import state.AppState;
import callback.RequestCallback;
import com.belrerel.store190.R;
import adapter.MemberListAdapter;
import adapter.RecordListAdapter;

class DistributionManagementCallback implements RequestCallback {
	
	final DistributionManagementActivity activity;
	private final GetDistributionManagementTask response;
	/**
	 * Offset of the requested page. Offset 0 marks the first page, and a non-1000 result there
	 * shows the empty view rather than the footer.
	 */
	private final int offset;
	/**
	 * Compared only against TYPE_MEMBERS, so any other value is handled as the record list.
	 */
	private final int listType;
	
	DistributionManagementCallback(DistributionManagementActivity activity, GetDistributionManagementTask response, int offset, int listType) {
		this.activity = activity;
		this.response = response;
		this.offset = offset;
		this.listType = listType;
	}
	
	@Override
	public void onSuccess() {
		// let's Update the UI
		activity.loadingDialog.dismiss();
		activity.isLoading = false;
		// With result code 1000, hasMore is set true even when this page added no rows, so paging
		// stops only on a later reply with another code.
		if (response.resultCode == 1000) {
			if (AppState.managementList.size() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
			}
			activity.hasMore = true;
			activity.noMoreFooter.setVisibility(View.GONE);
		} else {
			activity.hasMore = false;
			activity.noMoreFooter.setVisibility(View.VISIBLE);
			// A non-1000 code on the first page (offset 0) shows the empty view instead of the
			// footer.
			if (offset == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.noMoreFooter.setVisibility(View.GONE);
			}
		}
		if (listType == DistributionManagementActivity.TYPE_MEMBERS) {
			// The adapter is created and bound to listView once. Later pages only call
			// notifyDataSetChanged on the existing one.
			if (activity.memberAdapter == null) {
				activity.memberAdapter = new MemberListAdapter (activity, AppState.managementList);
				activity.listView.setAdapter(activity.memberAdapter);
			} else {
				activity.memberAdapter.notifyDataSetChanged();
			}
		} else {
			if (activity.recordAdapter == null) {
				activity.recordAdapter = new RecordListAdapter (activity, AppState.managementList);
				activity.listView.setAdapter(activity.recordAdapter);
			} else {
				activity.recordAdapter.notifyDataSetChanged();
			}
		}
		activity.progressView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();

		activity.loadingDialog.dismiss();
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.progressView.setVisibility(View.GONE);
		activity.noMoreFooter.setVisibility(View.GONE);
		activity.hasMore = false;
		activity.isLoading = false;
		if (listType == DistributionManagementActivity.TYPE_MEMBERS) {
			// Unlike onSuccess, failure always builds a new adapter and binds it, replacing any
			// adapter that is already set.
			activity.memberAdapter = new MemberListAdapter (activity, AppState.managementList);
			activity.listView.setAdapter(activity.memberAdapter);
		} else {
			activity.recordAdapter = new RecordListAdapter (activity, AppState.managementList);
			activity.listView.setAdapter(activity.recordAdapter);
		}
	}

}
