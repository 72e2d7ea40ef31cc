/*
 * Keeps the owning binder's page indicator in step with the gift pager. Each selected page index
 * is logged and passed to the indicator, while scroll callbacks are ignored.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PageChangeLogger implements ViewPager.OnPageChangeListener {
    final GiftPagerBinder owner;

    PageChangeLogger(final GiftPagerBinder binder) {
        this.owner = binder;
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("GivingGifts", "pos = " + position);
        owner.panel.indicator.select(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
