/*
 * Plays the URL from the video_url extra full screen in landscape, in a VideoSuperPlayer with a
 * MediaPlayer that this page creates and owns. Playback starts from onCreate, and pause and resume
 * follow the page once the video is prepared. The MediaPlayer is reset and released in finish, or
 * just released in onDestroy when the page ends without finish.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store.ui.view.videoview.VideoMediaController;
import com.belrerel.store.ui.view.videoview.VideoSuperPlayer;
import com.belrerel.store190.R;

public class VideoPlayerTwoActivity extends BaseActivity implements View.OnClickListener {
    private VideoSuperPlayer videoView;
    private MediaPlayer mediaPlayer;
    /**
     * Stays null when the extra is missing or empty, and is passed to loadAndPlay unchanged.
     */
    private String videoUrl = null;

    @Override
    public void finish() {
        // The field is set to null after release, so onPause and onDestroy, which run after
        // finish, skip the player.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 视频旋转方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 应用运行时，保持屏幕高亮，不锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_player_layout);
        if ((getIntent().getStringExtra("video_url") != null) && !getIntent().getStringExtra("video_url").equals("")) {
            videoUrl = getIntent().getStringExtra("video_url");
        }
        mediaPlayer = new MediaPlayer();
        videoView = (VideoSuperPlayer) findViewById(R.id.video);
        // Called right after the player is created, before the volume and page type are set.
        videoView.loadAndPlay(mediaPlayer, videoUrl, 0, true);
        mediaPlayer.setVolume(1, 1);
        videoView.setPageType(VideoMediaController.PageType.EXPAND);
        // 设置播放回调
        videoView.setVideoPlayCallback(new TwoPlayerListener(this));
    }

    @Override
    protected void onDestroy() {
        // Destroyed without finish (by the system or a configuration change), the player is
        // released here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The null check covers the time after finish has released the player; isPrepared the
        // time before the video is ready, when pause or start would put the player in error.
        if (mediaPlayer != null && videoView.isPrepared()) {
            mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mediaPlayer != null && videoView.isPrepared()) {
            mediaPlayer.start();
        }
        super.onResume();
    }
}
