package com.belrerel.store.ui.activity;

import android.content.Intent;
import android.view.View;

import util.ViewUtils;

class AddressItemEditClickListener implements View.OnClickListener {
    final AddressActivity.AddressAdapter adapter;
    private final String addressId;
    private final String userName;
    private final String phone;
    private final String address;
    private final int provinceCode;
    private final int cityCode;
    private final int districtCode;
    private final String isDefault;

    AddressItemEditClickListener(AddressActivity.AddressAdapter addressadapter, String s, String s1, String s2, String s3, int i, int j, int k, String s4) {
        adapter = addressadapter;
        addressId = s;
        userName = s1;
        phone = s2;
        address = s3;
        provinceCode = i;
        cityCode = j;
        districtCode = k;
        isDefault = s4;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.scaleView(view, 0.8F);
        Intent intent = new Intent(adapter.context, AddressEditActivity.class);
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
