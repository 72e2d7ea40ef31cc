/*
 * Opens the cart popup when the cart bar is tapped. Each tap builds a new CartPopupAdapter and
 * CartPopup and stores both on the fragment, so later cart updates can refresh or dismiss them.
 */
package app.home;

import android.view.View;

import app.ui.CartPopup;
import state.AppState;
import app.adapter.CartPopupAdapter;

class CartClickListener implements View.OnClickListener {

    final HomeQuickShopFragment fragment;

    CartClickListener(HomeQuickShopFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // A null or empty cart opens nothing.
        if(AppState.cartItems == null || AppState.cartItems.size() == 0)
            return;
        fragment.popupAdapter = new CartPopupAdapter(fragment.context, AppState.cartItems, fragment, fragment.categoryAdapter, fragment.goodsAdapter);
        fragment.popupWindow = new CartPopup(fragment.context, 0, fragment.handler, fragment.popupAdapter);
        fragment.popupWindow.showAtBottom(v);
        fragment.popupWindow.updateItems(AppState.cartItems);
    }
}
