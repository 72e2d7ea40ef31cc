package com.belrerel.store.ui.activity;

import android.view.View;

import app.alloc.DataMap;
import state.AppState;
import util.ViewUtils;

class AddressSelectClickListener implements View.OnClickListener {
    final AddressActivity.AddressAdapter adapter;
    private final String addressId;
    private final String userName;
    private final String phone;
    private final String address;
    private final int provinceCode;
    private final int cityCode;
    private final int districtCode;

    AddressSelectClickListener(AddressActivity.AddressAdapter addressadapter, String s, String s1, String s2, String s3, int i, int j, int k) {
        adapter = addressadapter;
        addressId = s;
        userName = s1;
        phone = s2;
        address = s3;
        provinceCode = i;
        cityCode = j;
        districtCode = k;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.scaleView(view, 0.98F);
        AppState.selectedAddress = new DataMap<>();
        AppState.selectedAddress.put("aid", addressId);
        AppState.selectedAddress.put("uname", userName);
        AppState.selectedAddress.put("phone", phone);
        AppState.selectedAddress.put("address", address);
        AppState.selectedAddress.put("province", provinceCode);
        AppState.selectedAddress.put("city", cityCode);
        AppState.selectedAddress.put("district", districtCode);
        adapter.activity.finish();
    }
}
