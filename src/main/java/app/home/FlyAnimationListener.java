/*
 * Shows the flying view while its animation runs, then hides it and refreshes the fragment's cart
 * summary, so the totals change when the view lands.
 */
package app.home;

import android.view.View;
import android.view.animation.Animation;

class FlyAnimationListener implements Animation.AnimationListener {

    final HomeQuickShopFragment fragment;
    /**
     * The view that animateToCart moved into the overlay.
     */
    private final View view;

    FlyAnimationListener(HomeQuickShopFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        fragment.refreshCartSummary(true);
    }
}
