/*
 * Touch listener on the variant popup's content view; it sends the same message as the cancel
 * button before dismissing.
 */
package app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.belrerel.store190.R;

/**
 * Releasing above pop_layout's top counts as a cancel and
 * reports the original pid.
 */
class SkuOutsideTouchListener implements View.OnTouchListener {
	final ProductSkuPopup popup;
	private final String pid;

	SkuOutsideTouchListener(ProductSkuPopup popup, String pid) {
		this.popup = popup;
		this.pid = pid;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// pop_layout is looked up on every touch, and getY is in the content view's coordinates.
		int top = popup.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
			Message message = new Message();
			Bundle b = new Bundle();
			b.putString("pid", pid);
			message.setData(b);
			message.what = 1;
			popup.handler.sendMessage(message);
			popup.dismiss();
		}
		// Every touch that reaches the content view is consumed, whether or not it dismisses.
		return true;
	}
}
