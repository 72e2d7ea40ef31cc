/*
 * Handles the confirm choice of the delete dialog. It closes the dialog first, then asks
 * AddressActivity to delete the address id and container it was built with.
 */
package com.belrerel.store.ui.activity;

import android.content.DialogInterface;
import android.view.ViewGroup;

class AddressDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AddressActivity activity;
    private final String addressId;
    private final ViewGroup container;

    AddressDeleteConfirmListener(AddressActivity activity, String addressId, ViewGroup container) {
        this.activity = activity;
        this.addressId = addressId;
        this.container = container;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        activity.deleteAddress(addressId, container);
    }
}
