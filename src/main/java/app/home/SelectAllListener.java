/*
 * Handles the select-all check box of HomeFragment's cart. Checking it marks every cart row in
 * AppState's shared check and selection maps. Unchecking clears them only when every row was
 * checked. Either way it sends message 0 to the owner's handler and refreshes each shopping cart
 * view.
 */
package app.home;

import android.widget.CompoundButton;

import state.AppState;
import com.belrerel.store.ui.view.ColumnViewShoppingCartList;

class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final HomeFragment owner;

    SelectAllListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton viewGroup, boolean isChecked) {
        int i;
        if (isChecked) {
            // Keys are list positions as strings, so they stay valid only while cartList keeps
            // its order.
            for (i = 0; i < AppState.cartList.size(); i++) {
                AppState.checkStates.put(String.valueOf(i), true);
                // selectedItems maps each position to itself as text, e.g. "2" to "2".
                AppState.selectedItems.put(String.valueOf(i), String.valueOf(i));
            }
        } else if (!AppState.checkStates.containsValue(false)) {
            for (i = 0; i < AppState.cartList.size(); i++) {
                AppState.checkStates.put(String.valueOf(i), false);
            }
            AppState.selectedItems.clear();
        }
        owner.messageHandler.sendEmptyMessage(0);
        if (HomeFragment.shoppingCartViews != null && !HomeFragment.shoppingCartViews.equals("") && HomeFragment.shoppingCartViews.size() != 0) {
            for (i = 0; i < HomeFragment.shoppingCartViews.size(); i++) {
                // Null entries in the shared view list are skipped.
                if (HomeFragment.shoppingCartViews.get(i) != null) {
                    ((ColumnViewShoppingCartList) HomeFragment.shoppingCartViews.get(i)).refresh();
                }
            }
        }
    }
}
