package app.home;

import android.view.View;
import android.view.animation.Animation;

class FlyAnimationListener implements android.view.animation.Animation.AnimationListener {

    final HomeQuickShopFragment context;
    private final View view;

    FlyAnimationListener(HomeQuickShopFragment homecategoryfragment3, View v1) {
        context = homecategoryfragment3;
        view = v1;
    }

    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The summary refreshes only when the view lands, so the badge updates at the end of the
     * flight.
     */
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        context.refreshCartSummary(true);
    }
}
