package com.belrerel.store.ui.activity;

import android.content.DialogInterface;
import android.view.ViewGroup;

class AddressDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AddressActivity activity;
    private final String addressId;
    private final ViewGroup container;

    AddressDeleteConfirmListener(AddressActivity addressactivity, String addressId, ViewGroup viewgroup) {
        activity = addressactivity;
        this.addressId = addressId;
        container = viewgroup;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.deleteAddress(addressId, container);
    }
}
