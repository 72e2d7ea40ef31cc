/*
 * RequestCallback for a live-stop request; it keeps the activity, and neither onSuccess nor
 * onFailure takes any action.
 */
package com.belrerel.store.sdk.live.mediastreaming;

import callback.RequestCallback;

class LiveStopCallback implements RequestCallback {

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
    }

    LiveStopCallback(StreamingBaseActivity activity) {
        super();
        this.activity = activity;
    }

    final StreamingBaseActivity activity;
}
