package com.belrerel.store.sdk.ksyunplayer;

import android.media.MediaPlayer;

/**
 * Keeps the player that currently owns the screen and the media player that plays last started.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    /** The detail page's player; set by the page, cleared by releaseAll. */
    public KSYunMediaPlayer currentPlayer;
    /** The media player of the player that started playing last; null once it is released. */
    public MediaPlayer mediaPlayer;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }
}
