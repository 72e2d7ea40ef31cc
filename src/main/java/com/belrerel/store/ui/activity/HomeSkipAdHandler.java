/*
 * Runs the home screen's skip-ad countdown one second per message and hides the ad layout when it
 * runs out or is skipped.
 */
package com.belrerel.store.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrerel.store190.R;

class HomeSkipAdHandler extends Handler {
	
	final HomeActivity activity;
	
	HomeSkipAdHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 1:
            // Example: skipCountdown 3 becomes 2, schedules the next tick and shows 2. From 1 it
            // becomes 0 and the ad hides. A negative value stops the ticking.
            if (activity.skipCountdown >= 0) {
                activity.skipCountdown--;
                if (activity.skipCountdown > 0) {
                    // No further tick is scheduled once destroyed is set, so the loop ends with
                    // the activity.
                    if (!activity.destroyed) {
	                    activity.delayHandler.sendEmptyMessageDelayed(1, 1000);
	                    activity.skipAdButton.setText(String
	                            .format(activity.getResources().getString(R.string.the_skip_ad),
	                                    activity.skipCountdown));
                    }
                } else {
                    activity.adLayout.setVisibility(View.GONE);
                }
            }
            break;
        case 2:
            // Setting -1 makes any tick still queued fail the >= 0 check and do nothing.
            activity.skipCountdown = -1;
            activity.adLayout.setVisibility(View.GONE);
            break;
        }
	}

}
