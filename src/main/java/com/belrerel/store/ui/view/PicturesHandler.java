/*
 * Moves the owner's pager to the page index in msg.what, as sent by PicturesAutoScroll from
 * owner.counter.
 */
package com.belrerel.store.ui.view;

import android.os.Handler;
import android.os.Message;

class PicturesHandler extends Handler {

    final ColumnViewPictures owner;

    PicturesHandler(ColumnViewPictures owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.pager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}
