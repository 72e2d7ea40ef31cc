/*
 * Background thread that only posts a HomeHeadLoadRunnable through runOnUiThread, so showItems
 * runs on the UI thread; owner.context must be an Activity for the cast.
 */
package com.belrerel.store.ui.view;

import android.app.Activity;

import java.util.ArrayList;

class HomeHeadLoadThread extends Thread {

    final ColumnViewHomeHead owner;
    private final ArrayList list;

    HomeHeadLoadThread(ColumnViewHomeHead owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        ((Activity)owner.context).runOnUiThread(new HomeHeadLoadRunnable(this, list));
    }
}
