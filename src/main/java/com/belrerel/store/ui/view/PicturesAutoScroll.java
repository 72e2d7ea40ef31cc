package com.belrerel.store.ui.view;

class PicturesAutoScroll implements Runnable {

    final ColumnViewPictures owner;

    PicturesAutoScroll(ColumnViewPictures owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Loops for the thread's life; only while owner.running does it post the counter and
        // advance.
        while (true) {
            if (owner.running) {
                owner.handler.sendEmptyMessage(owner.counter.get());
                owner.scrollToNext();
            }
        }
    }
}
