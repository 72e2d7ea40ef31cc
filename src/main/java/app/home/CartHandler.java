package app.home;

import android.os.Handler;
import android.os.Message;

class CartHandler extends Handler {

    final HomeQuickShopFragment context;

    CartHandler(HomeQuickShopFragment homecategoryfragment3) {
        context = homecategoryfragment3;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // Only message 1 clears the cart. Other codes are ignored, and exceptions are printed,
            // not rethrown.
            switch(msg.what) {
            case 1: 
                context.clearCart();
                break;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
