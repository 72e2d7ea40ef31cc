package com.belrerel.store.ui.view;

class EnterShopAutoScroll implements Runnable {

    final ColumnViewPicturesEnterShop owner;

    EnterShopAutoScroll(ColumnViewPicturesEnterShop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posts the counter and advances while owner.running; it ends when the banner stops.
        while (owner.running) {
            owner.handler.sendEmptyMessage(owner.counter.get());
            owner.scrollToNext();
        }
    }
}
