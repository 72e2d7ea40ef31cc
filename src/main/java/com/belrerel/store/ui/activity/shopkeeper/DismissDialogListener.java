/*
 * Dialog button listener whose click, from any button, only dismisses the dialog it belongs to.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.app.Activity;
import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    DismissDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
