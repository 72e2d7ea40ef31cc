/*
 * Turns the picker's answer into the edit screen's state: the chosen City, its three ids and the
 * area text. Any failure is only printed.
 */
package com.belrerel.store.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class AddressCitySelectHandler extends Handler {
    final AddressEditActivity activity;

    AddressCitySelectHandler(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    activity.city = bundle.getParcelable("city");
                    // Ids are parsed as floats and then truncated, so "12.0" becomes 12. If a
                    // later parse fails, the fields set before it stay changed and the area text
                    // keeps its old value.
                    activity.provinceId = (int) Float.parseFloat(activity.city.getProvinceId());
                    activity.cityId = (int) Float.parseFloat(activity.city.getCityId());
                    activity.districtId = (int) Float.parseFloat(activity.city.getDistrictId());
                    activity.areaText.setText(activity.city.getProvinceName() + activity.city.getCityName() + activity.city.getDistrictName());
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
