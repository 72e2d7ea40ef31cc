package com.belrerel.store.sdk.live.mediastreaming;

import android.animation.ValueAnimator;
import android.view.View;

import app.alloc.DataMap;
import state.AppState;
import testsupport.Server;

/** The live tests' logged-in user (the sample data's token) and a list laid out in full. */
public final class LiveTestSupport {

    /**
     * Also ends animators at once: the live screens float a heart every second, and the frames of
     * running hearts would move the clock on to each next one, so idling would never end.
     */
    public static void logIn() {
        ValueAnimator.setDurationScale(0);
        Server.get();
        AppState.userInfo = new DataMap<String, String>();
        AppState.userInfo.put("token", "t-123");
        AppState.userInfo.put("nick", "Alice");
        AppState.userInfo.put("phone", "13800000000");
        AppState.userInfo.put("clogo", Server.get().fileUrl("avatar.png"));
    }

    /** Lays the view out tall enough that all its rows are visible. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    private LiveTestSupport() {
    }
}
