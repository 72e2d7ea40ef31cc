package com.belrerel.store.ui.activity;

import app.store.task.BaseResponse;
import callback.RequestCallback;
import logging.Logger;

/**
 * The reply to the request for menu 64. Its task keeps only the reply's code, so all there is to
 * do is to report it.
 */
class FetchMenuCallback implements RequestCallback {

	final HomeActivity activity;
	private final BaseResponse response;

	FetchMenuCallback(HomeActivity activity, BaseResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		Logger.log("FetchMenuCallback", "menu 64: code " + response.resultCode);
	}

	@Override
	public void onFailure() {
		Logger.log("FetchMenuCallback", "menu 64 request failed");
	}

}
