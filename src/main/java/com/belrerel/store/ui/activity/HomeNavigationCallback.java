/*
 * Builds the home screen's bottom navigation bar from AppState.navigationItems once the home data
 * request finishes, then selects the first tab. Each outcome first posts message 1 to
 * delayHandler. On result code 1000, each item with a known mid is inflated, given an icon, a
 * label and a MenuClickListener, and recorded in activity.menuItems so its views can be passed to
 * selectTab. Any other code or a failure shows a toast, and failure also passes the last
 * navigation items to LoadFailureNotice.
 */
package com.belrerel.store.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.store.task.GetHomeDataListTask;
import state.AppState;
import callback.RequestCallback;
import com.belrerel.store.common.util.LoadFailureNotice;
import com.belrerel.store190.R;

import java.util.HashMap;

class HomeNavigationCallback implements RequestCallback {
	
	final HomeActivity activity;
	private final GetHomeDataListTask response;
	
	HomeNavigationCallback(HomeActivity activity, GetHomeDataListTask response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		activity.delayHandler.sendEmptyMessage(1);
        // let's Update the UI
        if (response.resultCode == 1000) {
            if (AppState.navigationItems == null || AppState.navigationItems.equals("")) {
                Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
                return;
            }
            // Old item views and their entries are removed so a reload does not stack a second bar.
            activity.bottomLayout.removeAllViews();
            activity.menuItems.clear();
            LayoutInflater mInflater = LayoutInflater.from(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 on every item, with WRAP_CONTENT width, spreads the added items across the
            // bar's full width.
            params.weight = 1;
            for (int i = 0; i < AppState.navigationItems.size(); i++) {
                HashMap<String, Object> contentItemsMap = new HashMap<String, Object>();
                View menuView = mInflater.inflate(R.layout.column_item_lay_navigation, activity.bottomLayout, false);
                LinearLayout linearLayout = (LinearLayout) menuView.findViewById(R.id.home_page_lay);
                ImageView imageView = (ImageView) menuView.findViewById(R.id.home_page_img);
                TextView textView = (TextView) menuView.findViewById(R.id.home_page);
                // A missing or empty mid defaults to "1". It is parsed as a float and truncated,
                // so "2.0" becomes id 2, and a non-numeric mid throws NumberFormatException.
                String mid = "1";
                if (AppState.navigationItems.get(i).get("mid") != null && !AppState.navigationItems.get(i).get("mid").equals("")) {
                    mid = AppState.navigationItems.get(i).get("mid").toString();
                }
                int id = (int) Float.parseFloat(mid);
                // Only the ids listed here get an icon. Any other id hits continue, so that item
                // gets no view, no listener and no menuItems entry.
                if (id == 1) {
                    imageView.setImageResource(R.drawable.gg_sy_12x);
                } else if (id == 2) {
                    imageView.setImageResource(R.drawable.gg_fl_12x);
                } else if (id == 3) {
                    imageView.setImageResource(R.drawable.gg_gwc_12x);
                } else if (id == 4) {
                    imageView.setImageResource(R.drawable.gg_wd_12x);
                } else if (id == 55) {
                    imageView.setImageResource(R.drawable.gg_xw_12x);
                } else if (id == 65) {
                    imageView.setImageResource(R.drawable.gg_ksgw_1);
                } else if (id == 68) {
                    imageView.setImageResource(R.drawable.gg_zdy_1_1);
                } else if (id == 69) {
                    imageView.setImageResource(R.drawable.gg_zdy_2_1);
                } else if (id == 70) {
                    imageView.setImageResource(R.drawable.gg_zdy_3_1);
                } else if (id == 71) {
                    imageView.setImageResource(R.drawable.gg_zdy_4_1);
                } else if (id == 72) {
                    imageView.setImageResource(R.drawable.gg_zdy_5_1);
                } else if (id == 73) {
                    imageView.setImageResource(R.drawable.gg_sp_1);
                } else {
                    continue;
                }
                if (AppState.navigationItems.get(i).get("mname") != null && !AppState.navigationItems.get(i).get("mname").equals("")) {
                    textView.setText(AppState.navigationItems.get(i).get("mname").toString());
                }
                // Only the item at index 0 is made focusable. If that item was skipped, none is.
                if (i == 0) {
                    linearLayout.setFocusable(true);
                } else {
                    linearLayout.setFocusable(false);
                }
                // The listener receives the string mid, not the parsed id, together with this
                // item's own icon and label views.
                linearLayout.setOnClickListener(activity.new MenuClickListener(mid, imageView, textView));
                // These three keys are what the first-tab selection below reads back.
                contentItemsMap.put("mid", mid);
                contentItemsMap.put("imageview", imageView);
                contentItemsMap.put("textView", textView);
                activity.menuItems.add(contentItemsMap);
                activity.bottomLayout.addView(menuView, params);
            }
            // The first item actually added is selected. That is not navigationItems[0] if earlier
            // entries were skipped, and no tab is selected when every item was skipped.
            if (activity.menuItems != null && !activity.menuItems.equals("") && activity.menuItems.size() != 0) {
                if (activity.menuItems.get(0).get("mid") != null && !activity.menuItems.get(0).get("mid").equals("")) {
                    activity.selectTab(activity.menuItems.get(0).get("mid").toString(), (ImageView) activity.menuItems.get(0).get("imageview"), (TextView) activity.menuItems.get(0).get("textView"));
                }
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	public void onFailure() {
		activity.delayHandler.sendEmptyMessage(1);
        // let's Update the UI
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        // On failure the last known navigationItems are handed to LoadFailureNotice, which shows a
        // notice over the screen when there are none.
        new LoadFailureNotice().show(activity, R.id.home_layout,
                AppState.navigationItems, 1);
	}

}
