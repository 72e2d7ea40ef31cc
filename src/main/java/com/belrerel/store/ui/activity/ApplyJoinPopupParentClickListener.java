package com.belrerel.store.ui.activity;

import android.view.View;

/**
 * A tap on the dimmed area around the popup's buttons closes it.
 */
class ApplyJoinPopupParentClickListener implements View.OnClickListener {
	final ApplyJoinActivity activity;

	ApplyJoinPopupParentClickListener(ApplyJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
