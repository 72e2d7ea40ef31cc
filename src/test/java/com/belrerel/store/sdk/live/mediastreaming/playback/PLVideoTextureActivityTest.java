/*
 * Exercises the live playback screen opened with the extras the room list would pass for room
 * c100. Each test logs in and builds PLVideoTextureActivity through play(), and many tests wait
 * through joinedChat until the chat room has produced its first row. The after-step destroys the
 * kept controller and then idles the main looper. The tests cover playback with the viewer count,
 * a sent text echoed both in the chat and in a danmaku channel, and gift sending against the bean
 * balance. They also cover the gift popup after a stop and restart, and the reconnect path when
 * the stream cannot be reached.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belrerel.store.sdk.live.mediastreaming.LiveTestSupport;
import com.belrerel.store.sdk.live.mediastreaming.animationdan.DanmakuChannel;
import com.belrerel.store.sdk.live.rongimlibchatroom.ui.widget.ChatListView;
import com.belrerel.store190.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import state.AppState;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class PLVideoTextureActivityTest {
    /**
     * Set by play(), and close() destroys it, so each test opens the player through play().
     */
    private ActivityController<PLVideoTextureActivity> player;

    @Before
    public void logIn() {
        LiveTestSupport.logIn();
    }

    /** Leaves the chat room, so later tests' messages do not reach this player. */
    @After
    public void close() {
        player.destroy();
        // Idling after destroy runs whatever the teardown posted to the main looper before the
        // next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player as the room list opens it for room c100. */
    private PLVideoTextureActivity play(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PLVideoTextureActivity.class)
                .putExtra("liveurl", url).putExtra("cid", "c100").putExtra("tid", "t100")
                .putExtra("user", "Lily").putExtra("logo", Server.get().fileUrl("avatar.png")).putExtra("type", "1");
        player = Robolectric.buildActivity(PLVideoTextureActivity.class, intent).setup();
        return player.get();
    }

    /** The chat list once the room is joined (its first row is the viewer's entrance). */
    private ChatListView joinedChat(PLVideoTextureActivity a) throws Exception {
        ChatListView chat = (ChatListView) a.findViewById(R.id.chat_listview);
        // The adapter is checked for null first, since the chat list may have none until the room
        // is joined.
        Server.await(() -> chat.getAdapter() != null && chat.getAdapter().getCount() > 0);
        return chat;
    }

    private static String row(ChatListView chat, int position) {
        View row = chat.getAdapter().getView(position, null, chat);
        return ((TextView) row.findViewById(R.id.chat_content)).getText().toString();
    }

    @Test
    public void playsTheStreamOfItsExtras() throws Exception {
        PLVideoTextureActivity a = play(Server.get().fileUrl("live.flv"));
        // The three conditions come from different places (the video view, the viewer count reply
        // and the recorded event request), so they are polled together.
        Server.await(() -> a.videoView.isPlaying() && a.viewerCountText.getText().toString().equals("12人")
                && Server.get().lastRequest("INTERFACE_LIVE_EVENT") != null);
        assertEquals("Lily", ((TextView) a.findViewById(R.id.name)).getText().toString());
        assertEquals("t100", Server.get().lastRequest("INTERFACE_LIVE_EVENT").get("tid"));
        assertEquals(2, a.spectatorLayout.getChildCount());
    }

    @Test
    public void aSentTextComesBackInTheChatAndAsDanmaku() throws Exception {
        PLVideoTextureActivity a = play(Server.get().fileUrl("live.flv"));
        ChatListView chat = joinedChat(a);
        // The count is taken before sending, so the echoed text is expected at index before,
        // whatever entrance rows came first.
        int before = chat.getAdapter().getCount();
        View panel = a.bottomBar.getView();
        // The input button is tapped first to bring up the text input in the bottom bar's panel,
        // and only then is the editor filled.
        panel.findViewById(R.id.btn_input).performClick();
        ((EditText) panel.findViewById(R.id.input_editor)).setText("hello");
        panel.findViewById(R.id.input_send).performClick();
        Server.await(() -> chat.getAdapter().getCount() == before + 1);
        assertEquals("hello", row(chat, before));
        assertEquals("hello", ((DanmakuChannel) a.findViewById(R.id.danA)).danmakuEntity.content);
    }

    /** Taps the gift at index in the gift popup. */
    private static void tapGift(PLVideoTextureActivity a, int index) {
        a.bottomBar.getView().findViewById(R.id.btn_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup gifts = a.giftPopup.getContentView().findViewById(R.id.gift_list);
        GridView grid = (GridView) ((ViewGroup) gifts.getChildAt(0)).getChildAt(0);
        // performItemClick needs a row view, so one is made from the adapter; the index serves as
        // both position and id.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
    }

    @Test
    public void aGiftIsSentWithEnoughBeansAndRefusedWithout() throws Exception {
        PLVideoTextureActivity a = play(Server.get().fileUrl("live.flv"));
        ChatListView chat = joinedChat(a);
        // Waits for the balance of 100 and the shared gift list, so the taps below see both.
        Server.await(() -> a.beanBalance == 100 && AppState.giftList != null);
        int before = chat.getAdapter().getCount();
        tapGift(a, 0);
        // Tapping a gift asks for confirmation, and the dialog's negativeButton confirms it. The
        // balance then drops from 100 to 90 and one chat row is added.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        Server.await(() -> a.beanBalance == 90 && chat.getAdapter().getCount() == before + 1);
        assertEquals("送了一个Rose", row(chat, before));

        // At a balance of 90 the gift at index 1 is refused with the no-beans toast straight after
        // the tap, so no wait is needed.
        tapGift(a, 1);
        assertEquals(a.getString(R.string.qm_bean_nohave), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGiftButtonShowsItsPopupAfterTheScreenCameBack() throws Exception {
        PLVideoTextureActivity a = play(Server.get().fileUrl("live.flv"));
        // Runs the screen through pause, stop, restart and resume before the tap, so the popup
        // must still open after that cycle.
        player.pause().stop().restart().resume();
        a.bottomBar.getView().findViewById(R.id.btn_gift).performClick();
        assertTrue(a.giftPopup.isShowing());
    }

    @Test
    public void aNetworkErrorReconnects() throws Exception {
        // A stream URL the player cannot reach must lead to the reconnecting toast, message 1
        // queued on reconnectHandler, and a visible loading view.
        PLVideoTextureActivity a = play("http://localhost:1/live.flv");
        Server.await(() -> "正在重连...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.reconnectHandler.hasMessages(1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.LoadingView).getVisibility());
    }
}
