/*
 * Drives the camera streaming screen under Robolectric and reaches it the way a user does. The
 * room list activity is set up, the test waits for its push URL from the server, and the intent
 * its start button fires is used to build SWCodecCameraStreamingActivity. Each test logs in first
 * through LiveTestSupport, and the controller kept in a field is destroyed after the test. The
 * tests check the anchor's title, the start and stop cycle with its LIVE_STOP request, the chat
 * announcement on joining, the viewer count with its avatars, and the flash toggle.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belrerel.store.sdk.live.rongimlibchatroom.ui.widget.ChatListView;
import com.belrerel.store190.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class StreamingActivityTest {
    /**
     * Set only by openFromRoomList, and close() destroys it, so each test here must open the
     * screen through that helper.
     */
    private ActivityController<SWCodecCameraStreamingActivity> streaming;

    @Before
    public void logIn() {
        LiveTestSupport.logIn();
    }

    /** Leaves the chat room, so later tests' messages do not reach this screen. */
    @After
    public void close() {
        streaming.destroy();
    }

    /** The room list's start button, with the room info the server allows, opens the screen. */
    private SWCodecCameraStreamingActivity openFromRoomList() throws Exception {
        LiveStreamingActivity list = Robolectric.buildActivity(LiveStreamingActivity.class).setup().get();
        // The start button is clicked only after pushUrl is no longer empty, that is, once the
        // room info has come back from the server.
        Server.await(() -> !list.pushUrl.equals(""));
        list.findViewById(R.id.sw_codec_camera_streaming_btn).performClick();
        // The await allows the start to come some time after the click; peek leaves the intent in
        // place so the next line can take it.
        Server.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("URL:rtmp://localhost/live/c300", intent.getStringExtra("pub_url"));
        // setup() runs create, start and resume with the captured intent, so the screen reads
        // pub_url exactly as the room list passed it.
        streaming = Robolectric.buildActivity(SWCodecCameraStreamingActivity.class, intent).setup();
        return streaming.get();
    }

    private String text(int id, SWCodecCameraStreamingActivity a) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void startsAndStopsTheStream() throws Exception {
        SWCodecCameraStreamingActivity a = openFromRoomList();
        assertEquals("Alice", a.titleView.getText().toString());
        a.streamButton.performClick();
        // Both the streaming flag and the shown status must agree before the second click, which
        // toggles the stream back off.
        Server.await(() -> a.streaming && text(R.id.streaming_status, a).equals(a.getString(R.string.live_state_streaming)));
        assertTrue(a.streamButton.isEnabled());
        a.streamButton.performClick();
        // Stopping must also send LIVE_STOP, which lastRequest reports as non-null once the server
        // has received it.
        Server.await(() -> !a.streaming && text(R.id.streaming_status, a).equals(a.getString(R.string.live_state_shutdown))
                && Server.get().lastRequest("LIVE_STOP") != null);
    }

    @Test
    public void joiningTheChatRoomAnnouncesTheAnchor() throws Exception {
        SWCodecCameraStreamingActivity a = openFromRoomList();
        ChatListView chat = (ChatListView) a.findViewById(R.id.chat_listview);
        Server.await(() -> chat.getAdapter().getCount() == 1);
        ListAdapter rows = chat.getAdapter();
        assertEquals("主播回来了，直播马上开始！！！",
                ((TextView) rows.getView(0, null, chat).findViewById(R.id.chat_content)).getText().toString());
    }

    @Test
    public void showsTheViewerCount() throws Exception {
        SWCodecCameraStreamingActivity a = openFromRoomList();
        Server.await(() -> a.viewerCountText.getText().toString().equals("12人"));
        assertEquals(2, a.viewerAvatarLayout.getChildCount());
    }

    @Test
    public void togglesTheLight() throws Exception {
        SWCodecCameraStreamingActivity a = openFromRoomList();
        a.flashButton.performClick();
        Server.await(() -> a.lightOn && shadowOf(a.flashButton.getDrawable()).getCreatedFromResId()
                == R.drawable.img_video_new_flashlight_open);
    }
}
