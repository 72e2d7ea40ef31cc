/*
 * Moves the detail page to the next episode when the player asks for one. If episodeUrls has a
 * later URL, it advances currentEpisode, plays that URL, sets the numbered title and redraws the
 * episode grid.
 */
package com.belrerel.store.ui.activity.videoplayer;

import com.belrerel.store.sdk.ksyunplayer.KSYunMediaPlayer;
import com.belrerel.store.sdk.ksyunplayer.PlayerEventListener;

/**
 * 下一集监听类
 */
class VideoDetailNextListener implements PlayerEventListener {
    final VideoDetailActivity activity;

    /**
     * 构造函数
     */
    VideoDetailNextListener(final VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void playNextEpisode() {
        // On the last episode, or with no episode list, nothing happens. With 3 URLs, a call at
        // index 2 is ignored.
        if (activity.episodeUrls != null && activity.currentEpisode < activity.episodeUrls.length - 1) {
            activity.currentEpisode += 1;
            VideoDetailActivity.playUrl = activity.episodeUrls[activity.currentEpisode];
            VideoDetailActivity.keepPlayerAlive = false;
            activity.player.playVideo(VideoDetailActivity.playUrl, "", false, "");
            activity.player.setplay(KSYunMediaPlayer.STATE_PLAYING);
            activity.titleText.setText(VideoDetailActivity.playTitle + "（" + (activity.currentEpisode + 1) + "）");
            activity.anthologyAdapter.notifyDataSetChanged();
        }
    }
}
