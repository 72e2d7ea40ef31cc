/*
 * Records the chosen address for the caller of AddressActivity. On click it writes the row's
 * fields into a new AppState.selectedAddress map and finishes the activity, leaving the choice in
 * that shared state.
 */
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

    AddressSelectClickListener(AddressActivity.AddressAdapter adapter, String addressId, String userName, String phone, String address, int provinceCode, int cityCode, int districtCode) {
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
        ViewUtils.scaleView(view, 0.98F);
        // A new map replaces any earlier selection rather than updating it, so no keys from a
        // previous choice remain. The province, city and district codes are stored as ints under
        // the same key names that the edit intent uses.
        AppState.selectedAddress = new DataMap<>();
        AppState.selectedAddress.put("aid", addressId);
        AppState.selectedAddress.put("uname", userName);
        AppState.selectedAddress.put("phone", phone);
        AppState.selectedAddress.put("address", address);
        AppState.selectedAddress.put("province", provinceCode);
        AppState.selectedAddress.put("city", cityCode);
        AppState.selectedAddress.put("district", districtCode);
        // The activity is finished only after every field is written, so whatever reads the map
        // afterwards sees a complete entry.
        adapter.activity.finish();
    }
}
