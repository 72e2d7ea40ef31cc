/*
 * Fills the franchise screen's name and address labels from the data map of a finished API
 * request, each prefixed with a localized label. Every other outcome shows the same failure toast:
 * a code other than 1000, an empty or null map, or a transport failure.
 */
package com.belrerel.store.ui.activity;

import android.widget.Toast;

import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import com.belrerel.store190.R;

class FranchiseManagementCallback implements RequestCallback {
	
	final FranchiseManagementActivity activity;
	private final ApiRequestTask response;
	
	FranchiseManagementCallback(FranchiseManagementActivity activity, ApiRequestTask response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		if (response.resultCode == 1000) {
			if (response.data != null && response.data.size() != 0) {
				// Each label is set only when its key is present and non-empty. A missing key
				// leaves that label's current text in place.
				if (response.data.get("appname") != null && !response.data.get("appname").equals("")) {
					activity.nameText.setText(activity.getResources().getString(R.string.the_name) + response.data.get("appname"));
				}
				if (response.data.get("address") != null && !response.data.get("address").equals("")) {
					activity.addressText.setText(activity.getResources().getString(R.string.the_address) + response.data.get("address"));
				}
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}

}
