package com.belrerel.store.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the goods' detail page inside the detail screen's WebView.
 */
class GoodsWebViewClient extends WebViewClient {

	final GoodsDetailsActivity activity;

	GoodsWebViewClient(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
