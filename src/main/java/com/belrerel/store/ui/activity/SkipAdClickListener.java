package com.belrerel.store.ui.activity;

import android.view.View;

/**
 * The skip button of the start-up ad: hides the ad at once (message 2 of HomeSkipAdHandler).
 */
class SkipAdClickListener implements View.OnClickListener {

	final HomeActivity activity;

	SkipAdClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.delayHandler.sendEmptyMessage(2);
	}

}
