package com.belrerel.store.ui.activity;

import android.os.Handler;
import android.os.Message;

import state.AppState;

/**
 * Takes the area picked in AddressSelectPopup (what=1, the City under "city") for the water,
 * electricity and gas screen. A close without a pick (what=2) leaves the area as it was.
 */
class CitySelectHandler extends Handler {
    final RechargeHydropowerActivity activity;

    CitySelectHandler(RechargeHydropowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            activity.city = message.getData().getParcelable("city");
            activity.province = activity.city.getProvinceName();
            activity.cityName = activity.city.getCityName();
            activity.selectText.setText(activity.province + activity.cityName);
            activity.selectText.setTextColor(AppState.normalTextColor);
        }
    }
}
