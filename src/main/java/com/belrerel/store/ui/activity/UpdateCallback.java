/*
 * Callback given to StartupTask by UpdateCheckThread. Both onSuccess and onFailure are empty, so
 * neither outcome starts any further action.
 */
package com.belrerel.store.ui.activity;

import callback.RequestCallback;

class UpdateCallback implements RequestCallback {
    final UpdateCheckThread updateThread;

    UpdateCallback(UpdateCheckThread updateThread) {
        this.updateThread = updateThread;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
