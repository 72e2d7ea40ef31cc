/*
 * Tests the video detail screen against the test server. openSeries launches video v1 the way a
 * column card does, builds the detail activity from the started intent, and waits until both the
 * episode and comment adapters exist. The tests then check the shown info, comment paging, sending
 * a comment logged in and out, loading a recommended video, and the vertical order of player, info
 * and comment box. The @Before clears AppState.userInfo, so each test starts logged out and
 * sendLoggedIn adds a user only when it is needed.
 */
package com.belrerel.store.ui.activity.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.alloc.DataMap;
import com.belrerel.store.sdk.ksyunplayer.KSYunMediaPlayer;
import com.belrerel.store.ui.activity.LoginActivity;
import state.AppState;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Before
    public void loggedOut() {
        // Without this, a user left by another test would change what the send button does.
        AppState.userInfo = null;
    }

    /** Opens video v1 as a series, the way a column card does, and waits for its info and comments. */
    private static VideoDetailActivity openSeries() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent that launchSeries started from the host is handed to buildActivity, so the
        // detail screen gets exactly those extras.
        VideoDetailActivity.launchSeries(host, Server.get().fileUrl("video1.mp4"), "", "v1");
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Both adapters being set means the info and the first comment page have arrived.
        Server.await(() -> activity.anthologyAdapter != null && activity.commentAdapter != null);
        return activity;
    }

    /** Logs in, sends text from the comment box and waits until the box is cleared after the send. */
    private static void sendLoggedIn(VideoDetailActivity activity, String text) throws InterruptedException {
        // The user is added only after the screen has loaded, so the screen itself was opened
        // logged out.
        AppState.userInfo = new DataMap<String, String>();
        AppState.userInfo.put("token", "t-123");
        activity.commentEdit.setText(text);
        activity.sendButton.performClick();
        // The comment box being emptied is taken as the sign that the send finished.
        Server.await(() -> activity.commentEdit.getText().length() == 0);
    }

    @Test
    public void showsInfoEpisodesAndComments() throws Exception {
        VideoDetailActivity activity = openSeries();
        // These values follow the server's sample data for v1: 3 episodes, 1 recommendation, and a
        // first page of 3 out of 5 comments.
        assertEquals("Home cooking（1）", activity.titleText.getText().toString());
        assertEquals("Comments (5)", activity.commentCountText.getText().toString());
        assertEquals(View.VISIBLE, activity.selectLayout.getVisibility());
        assertEquals(3, activity.anthologyAdapter.getCount());
        assertEquals(1, activity.recommendAdapter.getCount());
        assertEquals(3, activity.commentAdapter.getCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextCommentPage() throws Exception {
        VideoDetailActivity activity = openSeries();
        ListView list = activity.commentListView;
        // The list is measured and laid out 3000 pixels tall so the loaded rows, including the
        // last, are on screen when the idle scroll state is sent.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Server.await(() -> activity.commentAdapter.getCount() == 5);
        // The next-page request carries count 3.0, which matches the three comments already
        // loaded; it is read back from the log as a number.
        assertEquals(3.0, Server.get().lastRequest("VIDEO_COMMENT_LIST").get("count"));
    }

    @Test
    public void sendsACommentWhenLoggedIn() throws Exception {
        VideoDetailActivity activity = openSeries();
        sendLoggedIn(activity, "Lovely");
        assertEquals("Lovely", Server.get().lastRequest("VIDEO_COMMENT_SEND").get("comtent"));
        assertEquals("v1", Server.get().lastRequest("VIDEO_COMMENT_SEND").get("vid"));
    }

    @Test
    public void afterAnotherDetailPageClosesCommentsStillGoToThisVideo() throws Exception {
        VideoDetailActivity activity = openSeries();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A second detail screen, for v2, is opened and then destroyed; the send from the first
        // screen must still carry v1.
        VideoDetailActivity.launch(host, KSYunMediaPlayer.STATE_NORMAL, Server.get().fileUrl("video4.mp4"), "", "v2");
        ActivityController<VideoDetailActivity> other = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // Waiting for its comments makes sure the second screen has fully loaded before it is torn
        // down.
        Server.await(() -> other.get().commentAdapter != null);
        other.pause().stop().destroy();
        sendLoggedIn(activity, "Lovely");
        assertEquals("v1", Server.get().lastRequest("VIDEO_COMMENT_SEND").get("vid"));
    }

    @Test
    public void sendOpensLoginWhenLoggedOut() throws Exception {
        VideoDetailActivity activity = openSeries();
        activity.commentEdit.setText("Lovely");
        activity.sendButton.performClick();
        // When logged out, the send starts LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendationTapLoadsThatVideo() throws Exception {
        VideoDetailActivity activity = openSeries();
        // The row view from getView is clicked directly, so its own click handling runs.
        activity.recommendAdapter.getView(0, null, activity.recommendListView).performClick();
        Server.await(() -> activity.titleText.getText().toString().equals("Garden tour"));
        assertEquals("v2", Server.get().lastRequest("VIDEO_DETAIL").get("vid"));
        // Loading the recommendation moves the static play URL to v2's file and hides the episode
        // selector.
        assertEquals(Server.get().fileUrl("video4.mp4"), VideoDetailActivity.playUrl);
        assertEquals(View.GONE, activity.selectLayout.getVisibility());
    }

    @Test
    public void infoAndCommentBoxShowUnderThePlayer() throws Exception {
        VideoDetailActivity activity = openSeries();
        int[] player = new int[2], info = new int[2], box = new int[2];
        activity.player.getLocationInWindow(player);
        activity.infoLayout.getLocationInWindow(info);
        activity.commentEdit.getLocationInWindow(box);
        // Heights are checked first so that zero-height views cannot pass the position checks.
        assertTrue(activity.infoLayout.getHeight() > 0 && activity.commentEdit.getHeight() > 0);
        // In window coordinates the info starts at or below the player's bottom edge, and the
        // comment box at or below the info's bottom edge.
        assertTrue(info[1] >= player[1] + activity.player.getHeight());
        assertTrue(box[1] >= info[1] + activity.infoLayout.getHeight());
    }
}
