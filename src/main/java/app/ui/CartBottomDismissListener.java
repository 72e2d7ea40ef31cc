/*
 * Click listener that closes the cart popup when its bottom bar is tapped.
 */
package app.ui;

import android.view.View;

class CartBottomDismissListener implements View.OnClickListener {
	final CartPopup popup;

	CartBottomDismissListener(CartPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
}
