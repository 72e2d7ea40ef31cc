/*
 * Button handler that only closes the dialog it belongs to and takes no other action.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final PLVideoTextureActivity activity;

    DialogDismissListener(PLVideoTextureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
