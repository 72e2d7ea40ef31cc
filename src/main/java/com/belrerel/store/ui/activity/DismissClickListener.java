/*
 * Dialog button handler for AddressActivity that only dismisses the dialog. onClick never uses the
 * activity reference it holds.
 */
package com.belrerel.store.ui.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AddressActivity activity;

    DismissClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
