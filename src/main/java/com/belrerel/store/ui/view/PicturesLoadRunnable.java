/*
 * Runs on the UI thread, posted there by PicturesLoadThread, and passes the captured list to the
 * owner's showItems.
 */
package com.belrerel.store.ui.view;

import java.util.ArrayList;

class PicturesLoadRunnable implements Runnable {

    final PicturesLoadThread thread;
    private final ArrayList list;

    PicturesLoadRunnable(PicturesLoadThread thread, ArrayList list) {
        this.thread = thread;
        this.list = list;
    }

    @Override
    public void run() {
        thread.owner.showItems(list);
    }
}
