/*
 * Touch listener that CartPopup attaches to its sheet's root view.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Releasing above listContainer's top closes the popup.
 */
class CartTouchListener implements View.OnTouchListener {
	final CartPopup popup;

	CartTouchListener(CartPopup popup) {
		this.popup = popup;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		// event.getY is measured in the root view's own coordinates.
		int top = popup.listContainer.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < top) {
				popup.dismiss();
			}
		}
		// Returning true consumes every touch that reaches the root view, whether or not it
		// dismisses.
		return true;
	}
}
