/*
 * Handles a spec choice posted as message 1: it marks the spec as selected and reloads the product
 * detail with the chosen ids.
 */
package com.belrerel.store.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

class GoodsDetailsHandler extends Handler {
	
	final GoodsDetailsActivity activity;
	
	GoodsDetailsHandler(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 1:
				activity.specSelected = true;
				Bundle data = msg.getData();
				// The ids come from the bundle's "pid" key and go to loadGoodsDetail with an empty
				// third argument. Any exception is printed and otherwise ignored.
				String selectedIds = data.getString("pid");
				activity.loadGoodsDetail(activity.goodsId, selectedIds, "", (ViewGroup) activity.rootView);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
