/*
 * When the add-to-cart animation ends, updates the cart count badge from stored preferences and
 * hides the animated cart icon.
 */
package com.belrerel.store.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.belrerel.store.common.util.PrefsManager;

class GoodsDetailsAnimationListener implements Animation.AnimationListener {

	final GoodsDetailsActivity activity;
	
	GoodsDetailsAnimationListener(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		String saveAccount = PrefsManager.getInstance().getPrefs().getString("phone_account", "");
		// The count is stored under a key equal to the saved phone account, so each account keeps
		// its own count. A missing entry reads as 0 and hides the badge.
		int count = PrefsManager.getInstance().getPrefs().getInt(saveAccount, 0);
		if (count != 0) {
			activity.cartCountText.setVisibility(View.VISIBLE);
			activity.cartCountText.setText(String.valueOf(count));
		} else {
			// INVISIBLE rather than GONE keeps the badge's space in the layout.
			activity.cartCountText.setVisibility(View.INVISIBLE);
		}
		activity.cartAnimIcon.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
