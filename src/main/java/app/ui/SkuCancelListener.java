/*
 * Cancel button handler for the variant popup. After a press effect it posts message code 1
 * carrying the pid the popup opened with, then closes the popup.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import util.ViewUtils;

class SkuCancelListener implements View.OnClickListener {
	final ProductSkuPopup popup;
	private final String pid;

	SkuCancelListener(ProductSkuPopup popup, String pid) {
		this.popup = popup;
		this.pid = pid;
	}

	@Override
	public void onClick(View view) {
		ViewUtils.scaleView(popup.cancelButton, 0.75f);
		Message message = new Message();
		Bundle b = new Bundle();
		b.putString("pid", pid);
		message.setData(b);
		message.what = 1;
		popup.handler.sendMessage(message);
		popup.dismiss();
	}
}
