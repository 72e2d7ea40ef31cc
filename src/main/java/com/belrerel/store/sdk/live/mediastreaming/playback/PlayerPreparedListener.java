/*
 * Once the player is prepared, logs whether it is already playing; it starts nothing and changes
 * no state.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

class PlayerPreparedListener implements PLMediaPlayer.OnPreparedListener {
    final PLVideoTextureActivity activity;

    PlayerPreparedListener(PLVideoTextureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(PLMediaPlayer mp) {
        Log.i("OnPreparedListener", "mp-" + mp.isPlaying());
    }
}
