/*
 * Request callback that ignores the outcome: success and failure both return without touching the
 * activity.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import callback.RequestCallback;

class EmptyResultCallback implements RequestCallback {
    final PLVideoTextureActivity activity;

    EmptyResultCallback(PLVideoTextureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
