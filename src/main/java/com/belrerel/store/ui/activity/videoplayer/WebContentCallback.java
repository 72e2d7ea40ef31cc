/*
 * Opens the web player's page when the content request answers. With result code 1000 and a
 * non-empty "content" value, it stores the value in contentUrl, which onResume loads again, and
 * loads it in the WebView. A failed request shows a failure toast.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.widget.Toast;

import app.store.task.ApiRequestTask;

import callback.RequestCallback;

import com.belrerel.store190.R;

/**
 * 网页内容加载接口类
 */
class WebContentCallback implements RequestCallback {
    final VideoPlayerWebActivity activity;
    private final ApiRequestTask task;

    /**
     * 构造函数
     */
    WebContentCallback(final VideoPlayerWebActivity activity, final ApiRequestTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000 && task.data != null && task.data.size() != 0) {
            // A success reply without content leaves the WebView blank and shows no toast.
            if (task.data.get("content") != null && !task.data.get("content").equals("")) {
                activity.contentUrl = task.data.get("content").toString();
                activity.webView.loadUrl(activity.contentUrl);
            }
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure),
                Toast.LENGTH_SHORT).show();
    }
}
