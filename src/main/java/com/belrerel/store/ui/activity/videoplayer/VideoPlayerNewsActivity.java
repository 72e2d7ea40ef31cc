/*
 * Plays a news item's video full screen in landscape. It reads the nid extra, requests the news
 * detail for that id, and shows a VideoSuperPlayer with a MediaPlayer that this page creates and
 * owns. The request's callback and the player callback each receive this activity. Playback pauses
 * and restarts with the page only once the video is prepared. The MediaPlayer is reset and
 * released in finish, or just released in onDestroy when the page ends without finish.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.store.task.ApiRequestTask;

import api.ApiConstants;
import api.CommonParams;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store.ui.view.videoview.VideoMediaController;
import com.belrerel.store.ui.view.videoview.VideoSuperPlayer;
import com.belrerel.store190.R;

import java.util.HashMap;

public class VideoPlayerNewsActivity extends BaseActivity implements View.OnClickListener {
    VideoSuperPlayer videoView;
    MediaPlayer mediaPlayer;
    String sourceUrl = null;
    /**
     * Stays empty when the intent has no non-empty nid, and the request is made even then.
     */
    private String newsId = "";

    /**
     * Sends the news id with an empty token and passes null as the task's view.
     */
    private void loadNews(String newsId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("nid", newsId);
        params.put("token", "");
        params.putAll(CommonParams.getParams());
        // 设置请求的服务器接口
        params.put("interface", ApiConstants.NEWS_DETAIL);
        String jsonString = JsonParser.toJson(params);
        ApiRequestTask task = new ApiRequestTask("", this, null, jsonString);
        task.execute(new NewsContentCallback(this, task));
    }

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
        if ((getIntent().getStringExtra("nid") != null) && !getIntent().getStringExtra("nid").equals("")) {
            newsId = getIntent().getStringExtra("nid");
        }
        // Created before loadNews and before the volume and page settings below; a volume of 1, 1
        // is full volume on both channels.
        mediaPlayer = new MediaPlayer();
        videoView = (VideoSuperPlayer) findViewById(R.id.video);
        loadNews(newsId);
        mediaPlayer.setVolume(1, 1);
        videoView.setPageType(VideoMediaController.PageType.EXPAND);
        // 设置播放回调
        videoView.setVideoPlayCallback(new NewsPlayerListener(this));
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
