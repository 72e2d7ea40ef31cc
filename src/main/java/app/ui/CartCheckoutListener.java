/*
 * Handles the cart popup's buy button. After a press effect, a user with no token is sent to
 * login. A user with cart items goes to the order-check screen, or gets a toast when the popup's
 * total is zero or less.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belrerel.store.ui.activity.LoginActivity;
import com.belrerel.store.ui.activity.MyCheckOrderActivity;
import com.belrerel.store190.R;

import state.AppState;
import util.ViewUtils;

class CartCheckoutListener implements View.OnClickListener {
	final CartPopup popup;
	private final Context context;

	CartCheckoutListener(CartPopup popup, Context context) {
		this.popup = popup;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		ViewUtils.scaleView(view, 0.9f);
		if (AppState.userInfo == null || AppState.userInfo.equals("") || AppState.userInfo.get("token") == null || AppState.userInfo.get("token").equals("")) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);

		}
		else if (AppState.cartItems != null && AppState.cartItems.size() > 0) {
			// totalPrice is the sum last computed by CartPopup.updateItems.
			if (popup.totalPrice <= 0) {
				Toast.makeText(context, context.getResources().getString(R.string.not_provide), Toast.LENGTH_LONG).show();
			}
			else {
				Intent intent = new Intent(context, MyCheckOrderActivity.class);
				intent.putExtra("from", "4");
				intent.putExtra("gid", "");
				context.startActivity(intent);
			}
		}
	}
}
