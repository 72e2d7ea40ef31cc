/*
 * Handles the server's reply to the join form. Both outcomes close the progress dialog. A failure,
 * or any code but 1000, also sets canSubmit again so the form can be sent anew.
 */
package com.belrerel.store.ui.activity;

import android.widget.Toast;

import com.belrerel.store190.R;

import app.store.task.BaseResponse;
import callback.RequestCallback;

/**
 * The application's answer: 1000 closes the form after the success toast; anything else keeps it
 * open for another submit.
 */
class ApplyJoinSubmitCallback implements RequestCallback {
	final ApplyJoinActivity activity;
	private final BaseResponse response;

	ApplyJoinSubmitCallback(ApplyJoinActivity activity, BaseResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		if (response.resultCode == 1000) {
			dismissProgress();
			Toast.makeText(activity, activity.getResources().getString(R.string.submit_successfully), Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			onFailure();
		}
	}

	@Override
	public void onFailure() {
		dismissProgress();
		// The upload run sets canSubmit to false; setting it back here allows another submit after
		// a failed one.
		activity.canSubmit = true;
		Toast.makeText(activity, activity.getResources().getString(R.string.submit_failure), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Nulling the field makes any later call do nothing, and a dialog that was never shown is
	 * skipped.
	 */
	private void dismissProgress() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}
}
