package com.belrerel.store.ui.view;

class PicturesAutoScroll implements Runnable {

    final ColumnViewPictures owner;

    PicturesAutoScroll(ColumnViewPictures owner) {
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
