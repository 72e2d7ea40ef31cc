package com.belrerel.store.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.store190.R;

import java.util.List;

/**
 * What a screen shows when its data could not be loaded: if nothing was loaded before (the
 * list is empty and it was the first page), a notice over the container.
 */
public class LoadFailureNotice {

    public void show(Activity activity, int containerId, List<?> items, int page) {
        if (activity == null || page != 1 || (items != null && !items.isEmpty())) {
            return;
        }
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        TextView notice = new TextView(activity);
        notice.setText(R.string.failed_to_get);
        notice.setGravity(Gravity.CENTER);
        notice.setBackgroundColor(Color.WHITE);
        container.addView(notice, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
