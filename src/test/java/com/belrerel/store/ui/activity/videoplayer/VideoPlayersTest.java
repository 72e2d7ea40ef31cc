/*
 * Checks the three video player screens. The full-screen player plays the URL in its video_url
 * extra. The news player fetches the content for its nid from the test server and plays its file.
 * The web player loads the page for its nid, still shows it after the user leaves and returns, and
 * handles the volume-up key. playable registers a URL with Robolectric's media player and returns
 * a list that fills with every player created afterwards, so tests can read what each one was
 * given.
 */
package com.belrerel.store.ui.activity.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest {

    /** Lets the media player accept url and collects the players created. */
    private static List<ShadowMediaPlayer> playable(String url) {
        // 1000 is the duration in milliseconds and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // The list fills as players are created, so it is empty when returned and grows during the
        // activity's setup.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    @Test
    public void fullScreenPlayerPlaysTheVideoUrlExtra() {
        String url = "http://localhost/files/video1.mp4";
        List<ShadowMediaPlayer> players = playable(url);
        Robolectric.buildActivity(VideoPlayerTwoActivity.class,
                new Intent().putExtra("video_url", url)).setup();
        // The first player created is taken to be the screen's.
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
    }

    @Test
    public void newsPlayerPlaysTheContentOfItsNid() throws Exception {
        String url = Server.get().fileUrl("news1.mp4");
        List<ShadowMediaPlayer> players = playable(url);
        Robolectric.buildActivity(VideoPlayerNewsActivity.class, new Intent().putExtra("nid", "n1")).setup();
        // The news URL comes from the server answer, so the test waits until the player has a data
        // source before comparing.
        Server.await(() -> players.get(0).getDataSource() != null);
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
    }

    @Test
    public void webPlayerLoadsThePageOfItsNid() throws Exception {
        String page = Server.get().fileUrl("video_page.html");
        VideoPlayerWebActivity activity = Robolectric.buildActivity(VideoPlayerWebActivity.class,
                new Intent().putExtra("nid", "n2")).setup().get();
        Server.await(() -> page.equals(shadowOf(activity.webView).getLastLoadedUrl()));
    }

    @Test
    public void webPlayerShowsThePageAgainWhenTheUserComesBack() throws Exception {
        String page = Server.get().fileUrl("video_page.html");
        ActivityController<VideoPlayerWebActivity> screen = Robolectric.buildActivity(VideoPlayerWebActivity.class,
                new Intent().putExtra("nid", "n2")).setup();
        Server.await(() -> page.equals(shadowOf(screen.get().webView).getLastLoadedUrl()));
        // A full pause, stop, restart, start and resume cycle models leaving and coming back; the
        // last loaded URL must still be the page.
        screen.pause().stop().restart().start().resume();
        assertEquals(page, shadowOf(screen.get().webView).getLastLoadedUrl());
    }

    @Test
    public void webPlayerVolumeUpStepsFromTheCappedLevel() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The stream starts at 12; one volume-up is expected to leave it at 7, a step up from the
        // capped level, not 13.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        VideoPlayerWebActivity activity = Robolectric.buildActivity(VideoPlayerWebActivity.class,
                new Intent().putExtra("nid", "n2")).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
