package com.belrerel.store.sdk.live.mediastreaming;

import callback.RequestCallback;

/**
 * Ignores both success and failure of the request it is attached to.
 */
class LiveStartCallback implements RequestCallback {

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
    }

    LiveStartCallback(StreamingBaseActivity streamingbaseactivity) {
        super();
        activity = streamingbaseactivity;
    }

    final StreamingBaseActivity activity;
}
