package com.belrerel.store.sdk.ksyunplayer;

/**
 * Told by a series player when its episode has played to the end.
 */
public interface PlayerEventListener {
    void playNextEpisode();
}
