package com.belrerel.store.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.alloc.DataMap;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.ui.activity.BarCodeTestActivity;
import com.belrerel.store.ui.activity.GoodsDetailsActivity;
import com.belrerel.store.ui.activity.HomeActivity;
import com.belrerel.store190.R;
import json.JsonCallback;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class HomeColumnsTest {

    @Test
    public void homeTabShowsEachColumnKind() throws Exception {
        Server.get();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the main looper until the list exists with at least one row; Server.await throws
        // after about ten seconds otherwise.
        Server.await(() -> {
            ListView list = activity.findViewById(R.id.home_listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        ListView list = activity.findViewById(R.id.home_listview);
        ListAdapter columns = list.getAdapter();
        Set<Class<?>> kinds = new HashSet<>();
        for (int i = 0; i < columns.getCount(); i++) {
            // A null convertView makes each row build its own view; the set keeps one class per
            // kind, so repeated kinds count once.
            kinds.add(columns.getView(i, null, list).getClass());
        }
        // containsAll lets the list hold further kinds; the set's text names the classes found
        // when one is missing.
        assertTrue(kinds.toString(), kinds.containsAll(Arrays.asList(ColumnViewHomeHead.class, ColumnViewPictures.class,
                ColumnViewPicturesEnterShop.class, ColumnViewFocus.class, ColumnViewGoodToday.class,
                ColumnViewRecommended.class, ColumnViewSuperBenefits.class)));
    }

    @Test
    public void bannerItemOpensItsScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One banner picture whose link is g1; the asserts below expect this entry to open goods
        // details with gid g1.
        DataMap<String, Object> column = JsonParser.fromJson(
                "{\"mid\":\"6\",\"next\":{\"picList\":[{\"src\":\"\",\"adjump\":\"1\",\"link\":\"g1\"}]}}",
                new JsonCallback<DataMap<String, Object>>() {});
        ColumnViewPictures banner = new ColumnViewPictures(activity, null);
        banner.bindData(column);
        // Runs the main looper until the bound column has given the pager an adapter.
        Server.await(() -> banner.pager.getAdapter() != null);
        // Builds page 0 as the pager would, giving a view whose click the test can perform.
        View page = (View) banner.pager.getAdapter().instantiateItem(banner.pager, 0);
        page.performClick();
        // Takes the intent the shadow recorded for the click; without one, next is null and the
        // next line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", next.getStringExtra("gid"));
    }

    @Test
    public void titleBarButtonOpensItsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnViewTitleBar bar = new ColumnViewTitleBar(activity, null);
        // Category pages (type 2) get scan on the left, search in the middle, location on the right.
        bar.setData(null, "", 2);
        ((LinearLayout) bar.findViewById(R.id.left_btn)).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BarCodeTestActivity.class.getName(), next.getComponent().getClassName());
    }
}
