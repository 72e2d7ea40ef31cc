/*
 * Plays the episode at a fixed grid position when it is tapped. It changes the static playUrl and
 * the player to that episode's URL, updates currentEpisode and the numbered title, then redraws
 * the grid so the selection follows.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.view.View;

import util.ViewUtils;

import com.belrerel.store.sdk.ksyunplayer.KSYunMediaPlayer;

/**
 * 剧集点击监听类
 */
class EpisodeClickListener implements View.OnClickListener {
    final VideoDetailActivity.AnthologyAdapter adapter;
    private final int position;

    /**
     * 构造函数
     *
     * @param position 点击位置
     */
    EpisodeClickListener(final VideoDetailActivity.AnthologyAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A tap on the episode already playing returns here, so its playback is not restarted.
        if (position == adapter.activity.currentEpisode) {
            return;
        }
        ViewUtils.scaleView(v, 0.9f);
        VideoDetailActivity.playUrl = adapter.urls[position];
        VideoDetailActivity.keepPlayerAlive = false;
        adapter.activity.player.playVideo(VideoDetailActivity.playUrl, "", false, "");
        adapter.activity.player.setplay(KSYunMediaPlayer.STATE_PLAYING);
        adapter.activity.currentEpisode = position;
        // The title number is 1-based: position 2 gives playTitle followed by （3）.
        adapter.activity.titleText.setText(VideoDetailActivity.playTitle + "（"
                + (adapter.activity.currentEpisode + 1) + "）");
        adapter.activity.anthologyAdapter.notifyDataSetChanged();
    }
}
