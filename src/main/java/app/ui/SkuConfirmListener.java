/*
 * Confirm button handler for the variant popup; it posts message code 1 with the chosen entry's
 * pid, then dismisses.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import app.alloc.DataMap;
import util.ViewUtils;

class SkuConfirmListener implements View.OnClickListener {
	final ProductSkuPopup popup;
	/**
	 * Untyped list; each element is cast to DataMap when read.
	 */
	private final ArrayList skus;
	private final String defaultPid;

	SkuConfirmListener(ProductSkuPopup popup, ArrayList skus, String defaultPid) {
		this.popup = popup;
		this.skus = skus;
		this.defaultPid = defaultPid;
	}

	@Override
	public void onClick(View view) {
		ViewUtils.scaleView(popup.confirmButton, 0.95f);
		Message message = new Message();
		Bundle b = new Bundle();
		// selectedIndex is read at click time. An entry with a null or empty aid falls back to the
		// pid the popup opened with.
		if (skus != null && skus.get(popup.selectedIndex) != null && ((DataMap<String, Object>) skus.get(popup.selectedIndex)).get("aid") != null && !((DataMap<String, Object>) skus.get(popup.selectedIndex)).get("aid").equals("")) {
			b.putString("pid", ((DataMap<String, Object>) skus.get(popup.selectedIndex)).get("aid").toString());
		}
		else {
			b.putString("pid", defaultPid);
		}
		message.setData(b);
		message.what = 1;
		popup.handler.sendMessage(message);
		popup.dismiss();
	}
}
