/*
 * Receives messages for the fragment's CartPopup, which is handed this handler; what 1 clears the
 * cart and any other code is ignored.
 */
package app.home;

import android.os.Handler;
import android.os.Message;

class CartHandler extends Handler {

    final HomeQuickShopFragment fragment;

    CartHandler(HomeQuickShopFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch(msg.what) {
            case 1: 
                fragment.clearCart();
                break;
            }
        } catch(Exception e) {
            // Errors thrown by clearCart are only logged.
            e.printStackTrace();
        }
    }

}
