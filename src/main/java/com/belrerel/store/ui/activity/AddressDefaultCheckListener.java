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

    AddressDefaultCheckListener(AddressActivity.AddressAdapter addressadapter, String s, String s1, String s2, String s3, int i, int j, int k) {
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
        ViewUtils.scaleView(view, 0.75F);
        if (((CheckBox) view).isChecked())
            adapter.activity.setDefaultAddress("1", addressId, userName, phone, address, provinceCode, cityCode, districtCode);
        else
            adapter.activity.setDefaultAddress("0", addressId, userName, phone, address, provinceCode, cityCode, districtCode);
    }
}
