/*
 * Checks the home-list video column. Tapping the card of a hand-built column should open
 * VideoDetailActivity in series mode with the first video's id and the first of its
 * semicolon-separated links, read back from static fields of that activity. homeColumnWith builds
 * a one-video column through HomeListAdapter with the autoplay and sound settings stored in
 * preferences. It collects every media player created, so the tests can tell whether playback
 * started and at what volume.
 */
package com.belrerel.store.ui.activity.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.adapter.HomeListAdapter;
import app.alloc.DataMap;
import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.ui.view.ColumnViewVideoPlay;
import com.belrerel.store190.R;

@RunWith(RobolectricTestRunner.class)
public class ColumnViewVideoPlayTest {

    /**
     * The link may hold several URLs joined by semicolons; the title is derived from vid.
     */
    private static DataMap<String, Object> video(String vid, String link) {
        DataMap<String, Object> row = new DataMap<String, Object>();
        row.put("vid", vid);
        row.put("link", link);
        row.put("title", "Title " + vid);
        return row;
    }

    @Test
    public void cardOpensTheDetailAsASeries() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<DataMap<String, Object>> videos = new ArrayList<DataMap<String, Object>>();
        videos.add(video("v1", "http://x/1.mp4;http://x/2.mp4"));
        videos.add(video("v2", "http://x/3.mp4"));
        DataMap<String, Object> next = new DataMap<String, Object>();
        next.put("mid", "79");
        next.put("videoList", videos);
        DataMap<String, Object> column = new DataMap<String, Object>();
        column.put("next", next);
        ColumnViewVideoPlay view = new ColumnViewVideoPlay(host);
        view.bindData(column, 480, 0, 0);

        view.findViewById(R.id.video_item_layout).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        // The click leaves series mode, the id and the play URL in static fields of
        // VideoDetailActivity, which are checked here instead of intent extras.
        assertTrue(VideoDetailActivity.isSeriesMode);
        assertEquals("v1", VideoDetailActivity.videoId);
        assertEquals("http://x/1.mp4", VideoDetailActivity.playUrl);
    }

    /** Builds a one-player video column the way the home list does, with the shop's two settings. */
    private static List<ShadowMediaPlayer> homeColumnWith(boolean autoplay, boolean sound) {
        String url = "http://localhost/files/video1.mp4";
        // Registers the URL with Robolectric's media player as 1000 ms long with no preparation
        // delay, so a player can be given it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // A real media player starts at full volume; the shadow's starts at 0.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            player.setVolume(1f, 1f);
            // Players are collected in creation order, so index 0 is the column's player.
            players.add(shadow);
        });
        // commit() writes synchronously, so both settings are in place when the adapter binds the
        // column.
        PrefsManager.getInstance().getEditor().putBoolean("autoplay", autoplay).putBoolean("sound", sound).commit();
        ArrayList<DataMap<String, Object>> videos = new ArrayList<DataMap<String, Object>>();
        videos.add(video("v1", url));
        DataMap<String, Object> next = new DataMap<String, Object>();
        next.put("mid", "78");
        next.put("videoList", videos);
        DataMap<String, Object> column = new DataMap<String, Object>();
        // The outer column and its inner "next" map carry their own mid values, "77" and "78".
        column.put("mid", "77");
        column.put("next", next);
        ArrayList<DataMap<String, Object>> columns = new ArrayList<DataMap<String, Object>>();
        columns.add(column);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // getView with null convertView and parent builds the column outside any list; idling the
        // main looper then runs the work the view posted.
        new HomeListAdapter(host, columns, 480, null).getView(0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return players;
    }

    @Test
    public void autoplayStartsTheColumnVideoMutedWithoutSound() {
        List<ShadowMediaPlayer> players = homeColumnWith(true, false);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // With sound off the started player is at volume 0, down from the 1.0 the create listener
        // set.
        assertEquals(0f, players.get(0).getLeftVolume(), 0f);
    }

    @Test
    public void withoutAutoplayTheColumnVideoWaits() {
        // With autoplay off no player is created at all, so the list stays empty.
        assertTrue(homeColumnWith(false, true).isEmpty());
    }
}
