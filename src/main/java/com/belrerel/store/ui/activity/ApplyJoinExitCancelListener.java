package com.belrerel.store.ui.activity;

import android.content.DialogInterface;

/**
 * "Cancel" in the exit dialog: closes it and stays on the form.
 */
class ApplyJoinExitCancelListener implements DialogInterface.OnClickListener {
	final ApplyJoinActivity activity;

	ApplyJoinExitCancelListener(ApplyJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
