/*
 * Runs on the UI thread, posted there by EnterShopLoadThread, and passes the captured list to the
 * owner's showItems.
 */
package com.belrerel.store.ui.view;

import java.util.ArrayList;

class EnterShopLoadRunnable implements Runnable {

    final EnterShopLoadThread thread;
    private final ArrayList list;

    EnterShopLoadRunnable(EnterShopLoadThread thread, ArrayList list) {
        this.thread = thread;
        this.list = list;
    }

    @Override
    public void run() {
        thread.owner.showItems(list);
    }
}
