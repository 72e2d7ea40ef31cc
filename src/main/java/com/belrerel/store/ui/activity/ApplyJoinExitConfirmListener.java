package com.belrerel.store.ui.activity;

import android.content.DialogInterface;

/**
 * "Leave" in the exit dialog: closes it and the form, dropping what was entered.
 */
class ApplyJoinExitConfirmListener implements DialogInterface.OnClickListener {
	final ApplyJoinActivity activity;

	ApplyJoinExitConfirmListener(ApplyJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
