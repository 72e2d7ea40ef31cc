/*
 * Handles the buy button. It shrinks the button with ViewUtils.scaleView, sends a user without a
 * login token to LoginActivity, and opens MyCheckOrderActivity only for a non-empty cart with a
 * positive total.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belrerel.store.ui.activity.LoginActivity;
import com.belrerel.store.ui.activity.MyCheckOrderActivity;
import com.belrerel.store190.R;

import state.AppState;
import util.ViewUtils;

class CheckoutClickListener implements View.OnClickListener {

    final HomeQuickShopFragment fragment;

    CheckoutClickListener(HomeQuickShopFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ViewUtils.scaleView(v, 0.9F);
        // A null userInfo, or a null or empty "token" entry, counts as logged out.
        if(AppState.userInfo != null && !AppState.userInfo.equals("")&& AppState.userInfo.get("token") != null&& !AppState.userInfo.get("token").equals("")) {
            // For a logged-in user, a null or empty cart makes the tap do nothing.
            if(AppState.cartItems != null && AppState.cartItems.size() > 0) {
                // totalPrice is the sum from the last refreshCartSummary call; a zero total shows
                // the not_provide message instead.
                if(fragment.totalPrice <= 0.0D) {
                    Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.not_provide), Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(fragment.context,MyCheckOrderActivity.class);
                    intent.putExtra("from", "4");
                    intent.putExtra("gid", "");
                    fragment.startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(fragment.context,LoginActivity.class);
            fragment.startActivity(intent);
        }
    }
}
