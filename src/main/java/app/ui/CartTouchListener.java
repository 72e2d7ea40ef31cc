package app.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Action 1 is ACTION_UP. Releasing above listContainer's top closes the popup.
 */
class CartTouchListener implements View.OnTouchListener {
	final CartPopup popup;

	CartTouchListener(CartPopup popup) {
		this.popup = popup;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		int top = popup.listContainer.getTop();
		int y = (int) event.getY();
		if (event.getAction() == 1) {
			if (y < top) {
				popup.dismiss();
			}
		}
		// Every touch on the root view is consumed.
		return true;
	}
}
