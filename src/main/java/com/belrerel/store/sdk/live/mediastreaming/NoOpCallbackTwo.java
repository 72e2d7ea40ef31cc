package com.belrerel.store.sdk.live.mediastreaming;

import callback.RequestCallback;

/**
 * Ignores both success and failure of the request it is attached to.
 */
class NoOpCallbackTwo implements RequestCallback {

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
    }

    NoOpCallbackTwo(StreamingBaseActivity streamingbaseactivity) {
        super();
        activity = streamingbaseactivity;
    }

    final StreamingBaseActivity activity;
}
