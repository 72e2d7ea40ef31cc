package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

/**
 * Keeps a gift panel's page indicator on the page its pager shows.
 */
class GiftPagerBinder {
    final GoodsListView panel;

    GiftPagerBinder(GoodsListView panel) {
        this.panel = panel;
        panel.pager.setOnPageChangeListener(new PageChangeLogger(this));
    }
}
