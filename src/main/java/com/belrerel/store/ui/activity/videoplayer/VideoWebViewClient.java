package com.belrerel.store.ui.activity.videoplayer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the video page inside its WebView.
 */
class VideoWebViewClient extends WebViewClient {
    final VideoPlayerWebActivity activity;

    /**
     * 构造函数
     */
    VideoWebViewClient(final VideoPlayerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
