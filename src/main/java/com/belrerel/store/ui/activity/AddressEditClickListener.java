/*
 * Opens AddressEditActivity for an existing address, copying the row fields kept from construction
 * into intent extras.
 */
package com.belrerel.store.ui.activity;

import android.content.Intent;
import android.view.View;

import util.ViewUtils;

class AddressEditClickListener implements View.OnClickListener {
    final AddressActivity.AddressAdapter adapter;
    private final String addressId;
    private final String userName;
    private final String phone;
    private final String address;
    private final int provinceCode;
    private final int cityCode;
    private final int districtCode;
    private final String isDefault;

    AddressEditClickListener(AddressActivity.AddressAdapter adapter, String addressId, String userName, String phone, String address, int provinceCode, int cityCode, int districtCode, String isDefault) {
        this.adapter = adapter;
        this.addressId = addressId;
        this.userName = userName;
        this.phone = phone;
        this.address = address;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.isDefault = isDefault;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.scaleView(view, 0.8F);
        // The intent is built from the adapter's context, not the clicked view, and that same
        // context starts the activity.
        Intent intent = new Intent(adapter.context, AddressEditActivity.class);
        // "from" is always "1" here. The extra keys must match what AddressEditActivity reads, and
        // the province, city and district codes travel as int extras while isdefault stays a
        // String, so the receiver must read each with its matching type.
        intent.putExtra("from", "1");
        intent.putExtra("aid", addressId);
        intent.putExtra("uname", userName);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        intent.putExtra("province", provinceCode);
        intent.putExtra("city", cityCode);
        intent.putExtra("district", districtCode);
        intent.putExtra("isdefault", isDefault);
        adapter.context.startActivity(intent);
    }
}
