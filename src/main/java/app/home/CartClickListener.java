package app.home;

import android.view.View;

import app.ui.CartPopup;
import state.AppState;
import app.adapter.CartPopupAdapter;

class CartClickListener implements android.view.View.OnClickListener {

    final HomeQuickShopFragment context;

    CartClickListener(HomeQuickShopFragment fragment) {
        context = fragment;
    }

    public void onClick(View v) {
        // An empty cart opens no popup.
        if(AppState.cartItems == null || AppState.cartItems.size() == 0)
            return;
        // A new adapter and popup are built on each tap and stored on the fragment, so the update
        // methods can refresh or dismiss them.
        context.popupAdapter = new CartPopupAdapter(context.context, AppState.cartItems, context, context.categoryAdapter, context.goodsAdapter);
        context.popupWindow = new CartPopup(context.context, 0, context.handler, context.popupAdapter);
        context.popupWindow.showAtBottom(v);
        context.popupWindow.updateItems(AppState.cartItems);
    }
}
