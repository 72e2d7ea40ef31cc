package com.belrerel.store.ui.activity;

import android.view.View;

/**
 * The popup's cancel button closes it without a pick.
 */
class ApplyJoinPopupCancelClickListener implements View.OnClickListener {
	final ApplyJoinActivity activity;

	ApplyJoinPopupCancelClickListener(ApplyJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
