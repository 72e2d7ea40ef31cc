/*
 * Scroll listener for HomeFragment's list. While the second title bar is visible, it fades that
 * bar's background from transparent toward the theme color as the first row scrolls up by as much
 * as scrollThreshold pixels, and makes it opaque once the first row is off screen. Touch scrolling
 * also shows or hides the return-to-top button according to how far down the list is.
 */
package app.home;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import com.belrerel.store.common.util.ColorUtil;
import util.ViewUtils;

class ListScrollListener implements AbsListView.OnScrollListener {
    final HomeFragment owner;

    ListScrollListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only tints the second title bar while it is visible.
        if (owner.secondTitleLayout.getVisibility() == View.VISIBLE) {
            if (firstVisibleItem == 0) {
                View firstVisibleItemView = owner.listView.getChildAt(0);
                if (firstVisibleItemView != null) {
                    // topAdd is how many pixels the first row's top has moved above the list's
                    // top; it is 0 when the list is at rest at the top.
                    int topAdd = -firstVisibleItemView.getTop();
                    // Outside 0 to scrollThreshold this branch leaves the color as it was, so the
                    // bar keeps its last tint.
                    if (topAdd <= owner.scrollThreshold && topAdd >= 0) {
                        owner.secondTitleLayout.setBackgroundColor(Color.argb((int) ((topAdd / owner.scrollThreshold) * 255.0f), ColorUtil.red(owner.themeColor), ColorUtil.green(owner.themeColor), ColorUtil.blue(owner.themeColor)));
                        owner.secondTitleLayout.invalidate();
                    }
                }
            } else if (firstVisibleItem >= 1) {
                // Any later first row makes the bar fully opaque in the theme color.
                owner.secondTitleLayout.setBackgroundColor(Color.argb(255, ColorUtil.red(owner.themeColor), ColorUtil.green(owner.themeColor), ColorUtil.blue(owner.themeColor)));
            } else {
                owner.secondTitleLayout.setBackgroundColor(Color.argb(0, ColorUtil.red(owner.themeColor), ColorUtil.green(owner.themeColor), ColorUtil.blue(owner.themeColor)));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            view.getLastVisiblePosition();
            view.getCount();
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // Reacts only to touch scrolling; the return-to-top button hides within the
            // first six rows and shows beyond them, with a 1000 ms animation.
            if (view.getLastVisiblePosition() <= 5) {
                if (owner.returnToTopButton.getVisibility() == View.VISIBLE) {
                    ViewUtils.animateHide(owner.returnToTopButton, 1000);
                    return;
                }
                return;
            }
            // The show animation runs only from GONE; a button that is already visible or merely
            // INVISIBLE is left alone.
            if (owner.returnToTopButton.getVisibility() == View.GONE) {
                ViewUtils.animateShow(owner.returnToTopButton, 1000);
            }
        }
    }
}
