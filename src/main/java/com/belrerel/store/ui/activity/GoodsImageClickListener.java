/*
 * Opens the full-screen image pager with the product's banner images when a banner page is tapped.
 */
package com.belrerel.store.ui.activity;

import android.content.Intent;
import android.view.View;

import util.ViewUtils;

class GoodsImageClickListener implements View.OnClickListener {
	
	final GoodsDetailsActivity.PageAdapter adapter;
	private final int position;
	
	GoodsImageClickListener (GoodsDetailsActivity.PageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// let's add some animation
		ViewUtils.scaleView(adapter.views.get(position), 0.98f);

		if (adapter.activity.imageUrls == null || adapter.activity.imageUrls.size() == 0 || adapter.activity.imageUrls.equals("")) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(adapter.activity, ImagePagerActivity.class);
		// Only the "GD" source tag and the whole image list are passed. position is used only to
		// pick the view to animate.
		intent.putExtra("from", "GD");
		intent.putExtra("pictureList", adapter.activity.imageUrls);
		adapter.activity.startActivity(intent);
	}

}
