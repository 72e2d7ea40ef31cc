/*
 * Finishes the two-player activity when playback completes or the back control is pressed. Leaving
 * full screen finishes it only while the requested orientation is landscape.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.content.pm.ActivityInfo;

import com.belrerel.store.ui.view.videoview.VideoSuperPlayer;

class TwoPlayerListener implements VideoSuperPlayer.PlayerListener {
    final VideoPlayerTwoActivity activity;

    /**
     * 构造函数
     */
    TwoPlayerListener(final VideoPlayerTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerComplete() {// 播放完成
        activity.finish();
    }

    @Override
    public void onExitFullScreen() {// 退出全屏
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.finish();
        }
    }

    @Override
    public void onPlayerBack() {// 返回
        activity.finish();
    }
}
