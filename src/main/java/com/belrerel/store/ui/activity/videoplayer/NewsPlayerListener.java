/*
 * Closes the news player activity when playback completes or the player's back control is pressed.
 * Leaving full screen closes it only when landscape is the requested orientation.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.content.pm.ActivityInfo;

import com.belrerel.store.ui.view.videoview.VideoSuperPlayer;

/**
 * 新闻播放器界面事件监听类
 */
class NewsPlayerListener implements VideoSuperPlayer.PlayerListener {
    final VideoPlayerNewsActivity activity;

    /**
     * 构造函数
     */
    NewsPlayerListener(final VideoPlayerNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerComplete() {// 播放完成
        activity.finish();
    }

    @Override
    public void onExitFullScreen() {// 退出全屏
        // In any other requested orientation, exiting full screen leaves the activity open.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.finish();
        }
    }

    @Override
    public void onPlayerBack() {// 返回
        activity.finish();
    }
}
