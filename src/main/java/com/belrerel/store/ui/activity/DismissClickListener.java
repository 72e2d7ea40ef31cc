package com.belrerel.store.ui.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AddressActivity activity;

    DismissClickListener(AddressActivity addressactivity) {
        activity = addressactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
