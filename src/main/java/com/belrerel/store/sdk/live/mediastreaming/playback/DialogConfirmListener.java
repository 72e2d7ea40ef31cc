/*
 * Confirm-button handler for the gift dialog: it closes the dialog and then sends the gift whose
 * id, JSON and bean price were captured when the dialog was built.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final PLVideoTextureActivity activity;
    private final String giftId;
    private final String giftJson;
    private final String beans;

    DialogConfirmListener(PLVideoTextureActivity activity, String giftId, String giftJson, String beans) {
        this.activity = activity;
        this.giftId = giftId;
        this.giftJson = giftJson;
        this.beans = beans;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.sendGift(giftId, giftJson, beans);
    }
}
