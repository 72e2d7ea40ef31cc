/*
 * Plays a press effect on the cart popup's clear area and posts message code 1 to the popup's
 * handler.
 */
package app.ui;

import android.os.Message;
import android.view.View;

import util.ViewUtils;

class CartClearListener implements View.OnClickListener {
	final CartPopup popup;

	CartClearListener(CartPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		ViewUtils.scaleView(view, 0.7f);
		Message message = new Message();
		message.what = 1;
		popup.handler.sendMessage(message);
	}
}
