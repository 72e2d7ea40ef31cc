/*
 * Loads the next page of gift bills when the list comes to rest with its last item visible. A load
 * starts only when bills are already held, hasMore is set and no load is running. It sets
 * isLoading and shows the footer indicator before the request, and GiftBillLoadCallback clears
 * both later.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.view.View;
import android.widget.AbsListView;

import state.AppState;

class GiftBillScrollListener implements AbsListView.OnScrollListener {
    final MyGiftBillListActivity activity;

    GiftBillScrollListener(MyGiftBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                // With no bills held, reaching the end of the list starts no load.
                if (AppState.giftBills == null || AppState.giftBills.size() == 0) {
                } else {
                    if (activity.hasMore) {
                        if (!activity.isLoading) {
                            activity.isLoading = true;
                            activity.loadingIndicator.setVisibility(View.VISIBLE);
                            // The offset is the number of bills already held, so 20 loaded bills
                            // request from offset 20; the page is appended, not a refresh.
                            activity.loadGiftBills(activity.billType, AppState.giftBills.size(), "", null, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
