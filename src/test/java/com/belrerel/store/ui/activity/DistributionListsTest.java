/*
 * Each test opens one distribution activity with the cached lists in AppState cleared, then waits
 * for the first page. It then sends an idle scroll at the list's end and a pull gesture, waiting
 * on the activity's loading flag after each. Records and ranking go from 3 rows to 5 with the next
 * page and back to 3 on refresh. Management members go to 4 and back to 3, and then the records
 * tab loads 2.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.belrerel.store.ui.view.NewPullToRefreshView;

import state.AppState;
import testsupport.Server;

/** Each distribution list: the first page, the next one when scrolled to the end, and a refresh. */
@RunWith(RobolectricTestRunner.class)
public class DistributionListsTest {

    @Before
    public void setUp() {
        Server.get();
        // Clears the shared lists so a page kept from an earlier test cannot show up in the
        // counts.
        AppState.recordsList = null;
        AppState.rankingList = null;
        AppState.managementList = null;
    }

    /** Lays the list out so that its end is on screen, then stops scrolling there. */
    private static void scrollToEnd(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Calls the activity's scroll listener directly with the idle state, as a finished scroll
        // would.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void pull(NewPullToRefreshView view) {
        // A down at y 0 and an up at y 1000 make a long downward drag, which these tests rely on
        // to start a refresh.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
    }

    @Test
    public void records() throws Exception {
        DistributionRecordsActivity activity = Robolectric.buildActivity(DistributionRecordsActivity.class).setup().get();
        Server.await(() -> activity.recordsAdapter != null);
        assertEquals(3, activity.recordsAdapter.getCount());
        scrollToEnd(activity.listView);
        Server.await(() -> !activity.isLoadingMore);
        assertEquals(5, activity.recordsAdapter.getCount());
        pull(activity.refreshView);
        Server.await(() -> !activity.isLoadingMore);
        assertEquals(3, activity.recordsAdapter.getCount());
    }

    @Test
    public void ranking() throws Exception {
        DistributionRankingActivity activity = Robolectric.buildActivity(DistributionRankingActivity.class).setup().get();
        Server.await(() -> activity.rankingAdapter != null);
        // texts() gives a row's strings; the first string of rankingList's first row holds its
        // rank and name, 1. Lily.
        assertEquals("1. Lily", activity.rankingAdapter.texts(AppState.rankingList.get(0), 0)[0]);
        scrollToEnd(activity.listView);
        Server.await(() -> !activity.isLoadingMore);
        assertEquals(5, activity.rankingAdapter.getCount());
        pull(activity.refreshView);
        Server.await(() -> !activity.isLoadingMore);
        assertEquals(3, activity.rankingAdapter.getCount());
    }

    @Test
    public void managementMembersThenRecords() throws Exception {
        DistributionManagementActivity activity = Robolectric.buildActivity(DistributionManagementActivity.class).setup().get();
        Server.await(() -> activity.memberAdapter != null);
        scrollToEnd(activity.listView);
        // The management screen uses isLoading where the other two screens use isLoadingMore.
        Server.await(() -> !activity.isLoading);
        assertEquals(4, activity.memberAdapter.getCount());
        pull(activity.refreshView);
        Server.await(() -> !activity.isLoading);
        assertEquals(3, activity.memberAdapter.getCount());
        activity.findViewById(com.belrerel.store190.R.id.tab_records).performClick();
        Server.await(() -> activity.recordAdapter != null);
        assertEquals(2, activity.recordAdapter.getCount());
    }
}
