/*
 * Switches the detail page to a tapped recommended video. It reads "vid" and "link" from the item
 * at its position and does nothing unless both are non-empty. It then sets the static playUrl,
 * playTitle and series flag, starts the player on the link, and reloads the video info and
 * comments for the new id.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.view.View;

import util.ViewUtils;

import com.belrerel.store.sdk.ksyunplayer.KSYunMediaPlayer;

/**
 * 推荐视频点击监听类
 */
class RecommendClickListener implements View.OnClickListener {
    final VideoDetailActivity.RecommendAdapter adapter;
    private final int position;
    private final String title;

    /**
     * 构造函数
     *
     * @param position 位置
     */
    RecommendClickListener(final VideoDetailActivity.RecommendAdapter adapter, final int position, final String title) {
        this.adapter = adapter;
        this.position = position;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        String vid = "";
        // A missing or empty field leaves the local at "", so the check below skips any item that
        // lacks either value.
        if (adapter.items.get(position).get("vid") != null && !adapter.items.get(position).get("vid").equals("")) {
            vid = adapter.items.get(position).get("vid").toString();
        }
        String link = "";
        if (adapter.items.get(position).get("link") != null && !adapter.items.get(position).get("link").equals("")) {
            link = adapter.items.get(position).get("link").toString();
        }
        if (vid == null || vid.equals("") || link == null || link.equals("")) {
            return;
        }
        // 播放指定视频
        ViewUtils.scaleView(v, 0.98f);
        VideoDetailActivity.playUrl = link;
        VideoDetailActivity.playTitle = title;
        // With series mode cleared, VideoDetailLoadCallback will not put the share image on the
        // player cover when the new video's info arrives.
        VideoDetailActivity.isSeriesMode = false;
        adapter.activity.currentVideoId = vid;
        VideoDetailActivity.keepPlayerAlive = false;
        adapter.activity.player.playVideo(VideoDetailActivity.playUrl, "", false, "");
        adapter.activity.player.setplay(KSYunMediaPlayer.STATE_PLAYING);
        adapter.activity.loadVideoInfo(adapter.activity.currentVideoId);
        adapter.activity.reloadComments();
    }
}
