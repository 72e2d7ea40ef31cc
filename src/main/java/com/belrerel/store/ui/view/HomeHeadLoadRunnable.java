/*
 * Runs on the UI thread, posted there by HomeHeadLoadThread, and passes the captured list to the
 * owner's showItems.
 */
package com.belrerel.store.ui.view;

import java.util.ArrayList;

class HomeHeadLoadRunnable implements Runnable {

    private final ArrayList list;
    final HomeHeadLoadThread thread;

    HomeHeadLoadRunnable(HomeHeadLoadThread thread, ArrayList list) {
        this.thread = thread;
        this.list = list;
    }

    @Override
    public void run() {
        thread.owner.showItems(list);
    }
}
