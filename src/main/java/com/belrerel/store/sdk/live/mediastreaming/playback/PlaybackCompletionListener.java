/*
 * When playback ends, a streamType of "1" shows a completion toast and closes the activity; any
 * other stream type restarts the video view, so playback begins again.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import com.pili.pldroid.player.PLMediaPlayer;

class PlaybackCompletionListener implements PLMediaPlayer.OnCompletionListener {
    final PLVideoTextureActivity activity;

    PlaybackCompletionListener(PLVideoTextureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        if (activity.streamType.equals("1")) {
            activity.showToastOnUiThread("Play Completed !");
            activity.finish();
        } else {
            activity.videoView.start();
        }
    }
}
