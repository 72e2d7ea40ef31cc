/*
 * Starts news video playback when the content request answers. With result code 1000 and a
 * non-empty "content" value, it stores that value as sourceUrl and passes it to the video view
 * together with the activity's media player. A failed request shows a failure toast.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.widget.Toast;

import app.store.task.ApiRequestTask;

import callback.RequestCallback;

import com.belrerel.store190.R;

/**
 * 新闻视频播放接口类
 */
class NewsContentCallback implements RequestCallback {
    final VideoPlayerNewsActivity activity;
    private final ApiRequestTask task;

    /**
     * 构造函数
     */
    NewsContentCallback(final VideoPlayerNewsActivity activity, final ApiRequestTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000 && task.data != null && task.data.size() != 0) {
            // A success reply without content leaves the screen as it is and shows no toast.
            if (task.data.get("content") != null && !task.data.get("content").equals("")) {
                activity.sourceUrl = task.data.get("content").toString();
                activity.videoView.loadAndPlay(activity.mediaPlayer, activity.sourceUrl, 0, true);
            }
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure),
                Toast.LENGTH_SHORT).show();
    }
}
