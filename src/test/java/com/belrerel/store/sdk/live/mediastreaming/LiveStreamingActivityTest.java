/*
 * Drives LiveStreamingActivity for a user logged in through LiveTestSupport before each test. The
 * first test lists two rooms, switches to recordings, triggers the next page by a scroll and
 * checks that the list stays consistent with its adapter while that page loads. The second checks
 * that tapping a resting room only shows a toast.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belrerel.store190.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamingActivityTest {

    @Before
    public void logIn() {
        LiveTestSupport.logIn();
    }

    @Test
    public void listsRoomsThenRecordingsAndLoadsTheirNextPage() throws Exception {
        LiveStreamingActivity a = Robolectric.buildActivity(LiveStreamingActivity.class).setup().get();
        // The adapter is created only once the room reply is handled, so it is awaited before
        // counting.
        Server.await(() -> a.roomAdapter != null);
        assertEquals(2, a.roomAdapter.getCount());

        a.findViewById(R.id.the_recording_lay).performClick();
        // The selected tab's text must read on the tab bar.
        assertNotEquals(((ColorDrawable) a.broadcastView.getBackground()).getColor(),
                ((TextView) a.findViewById(R.id.the_recording_lay)).getCurrentTextColor());
        Server.await(() -> a.roomAdapter != null && a.roomAdapter.getCount() == 2);
        // The list needs a layout pass before the scroll listener can see its visible positions.
        LiveTestSupport.layOut(a.roomList);
        shadowOf(a.roomList).getOnScrollListener().onScrollStateChanged(a.roomList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The idle scroll at the end shows the loading layout for the next page.
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
        // While the page loads, a device keeps drawing between the main looper's messages: each
        // layout pass throws when the list's adapter changed without a notification.
        for (int i = 0; i < 500 && a.roomAdapter.getCount() < 3; i++) {
            Thread.sleep(20);
            assertEquals(a.roomList.getAdapter().getCount(), a.roomList.getCount());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, a.roomAdapter.getCount());
        // After the switch the adapter holds 3 items and its roomType is "2".
        assertEquals("2", a.roomAdapter.roomType);
    }

    @Test
    public void aRestingRoomOnlyToasts() throws Exception {
        LiveStreamingActivity a = Robolectric.buildActivity(LiveStreamingActivity.class).setup().get();
        Server.await(() -> a.roomAdapter != null);
        // Row 1 is the resting room; its tap must show the_have_rest and start no activity.
        a.roomAdapter.getView(1, null, a.roomList).findViewById(R.id.onclick).performClick();
        Server.await(() -> a.getString(R.string.the_have_rest).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
