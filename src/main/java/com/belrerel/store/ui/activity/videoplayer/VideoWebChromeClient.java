/*
 * Chrome client for the web player's WebView. onProgressChanged only passes each progress update
 * on to the base WebChromeClient.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class VideoWebChromeClient extends WebChromeClient {
    final VideoPlayerWebActivity activity;

    /**
     * 构造函数
     */
    VideoWebChromeClient(final VideoPlayerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
