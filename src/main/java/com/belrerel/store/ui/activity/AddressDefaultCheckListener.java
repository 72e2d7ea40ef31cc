/*
 * Handles a tap on an address row's default check box. It keeps the row's fields from construction
 * and, on click, passes them to the owning AddressActivity's setDefaultAddress along with a flag
 * taken from the box's new checked state.
 */
package com.belrerel.store.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import util.ViewUtils;

class AddressDefaultCheckListener implements View.OnClickListener {
    final AddressActivity.AddressAdapter adapter;
    private final String addressId;
    private final String userName;
    private final String phone;
    private final String address;
    private final int provinceCode;
    private final int cityCode;
    private final int districtCode;

    AddressDefaultCheckListener(AddressActivity.AddressAdapter adapter, String addressId, String userName, String phone, String address, int provinceCode, int cityCode, int districtCode) {
        this.adapter = adapter;
        this.addressId = addressId;
        this.userName = userName;
        this.phone = phone;
        this.address = address;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.scaleView(view, 0.75F);
        // The check box has already toggled when onClick runs, so a now-checked box sends "1" and
        // an unchecked one sends "0". The cast means this listener must be attached only to a
        // CheckBox.
        if (((CheckBox) view).isChecked())
            adapter.activity.setDefaultAddress("1", addressId, userName, phone, address, provinceCode, cityCode, districtCode);
        else
            adapter.activity.setDefaultAddress("0", addressId, userName, phone, address, provinceCode, cityCode, districtCode);
    }
}
