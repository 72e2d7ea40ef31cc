/*
 * Switches the hint text and icon of viewDetailsText as the pull-up view reports a pull or a drop.
 */
package com.belrerel.store.ui.activity;

import com.belrerel.store.ui.view.loadmore.PullUpToLoadMore;
import com.belrerel.store190.R;

import util.ViewUtils;

class GoodsDetailsLoadMoreListener implements PullUpToLoadMore.PullListener {

	final GoodsDetailsActivity activity;

	GoodsDetailsLoadMoreListener(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUp() {
		// Text and drawable are set together in both callbacks, so the label and icon always match
		// the last reported state.
		activity.viewDetailsText.setText(activity.getResources().getString(R.string.pull_view_details));
		ViewUtils.setDrawable(activity.viewDetailsText, activity, R.drawable.spxq_slcktwxq2x, null);
	}

	@Override
	public void onDrop() {
		activity.viewDetailsText.setText(activity.getResources().getString(R.string.drop_view_commodity));
		ViewUtils.setDrawable(activity.viewDetailsText, activity, R.drawable.spxq_gbtwxq2x, null);
	}

}
