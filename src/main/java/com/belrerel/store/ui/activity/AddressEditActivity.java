/*
 * Edits one delivery address and sends it to the server. onCreate fills the form, from the intent
 * when editing. The area row opens the picker, and AddressCitySelectHandler writes the choice back
 * into city, the three ids and areaText. save() checks the fields, then posts either a new address
 * or a change to the one in addressId.
 */
package com.belrerel.store.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.ui.dialog.cityselect.AddressSelectPopup;
import com.belrerel.store.ui.dialog.cityselect.City;
import com.belrerel.store.ui.dialog.cityselect.CityDataLoader;
import com.belrerel.store190.R;

import java.util.HashMap;
import java.util.Map;

import api.ApiConstants;
import api.CommonParams;
import app.store.task.BaseResponse;
import state.AppState;
import util.KeyboardUtil;

/**
 * A new address, or (extra "from" = "1") the address of a row of AddressActivity. The area comes
 * from the province/city/district picker, answered through AddressCitySelectHandler.
 */
public class AddressEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Handed to the picker each time it opens, and replaced by the handler on a pick. When
     * editing, it stays empty, because the stored area arrives only as the three ids.
     */
    City city = new City();
    /**
     * 0 means no area has been chosen yet; save() refuses while provinceId is 0.
     */
    int provinceId;
    int cityId;
    int districtId;
    TextView areaText;
    private LinearLayout rootLayout;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    /**
     * Empty for a new address. A non-empty id makes save() send a change with "aid" instead of a
     * new address.
     */
    private String addressId = "";
    /**
     * Sent unchanged as "isdefault": "0" for a new address, or the intent's value when editing.
     */
    private String isDefault = "0";
    private Handler cityHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_edit_layout);
        ActivityStyleUtil.setStatusBarColor(this, AppState.style);
        rootLayout = (LinearLayout) findViewById(R.id.address_edit_layout);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        addressEdit = (EditText) findViewById(R.id.edit_address);
        areaText = (TextView) findViewById(R.id.area_text);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.address_edit_title);
        Intent intent = getIntent();
        if ("1".equals(intent.getStringExtra("from"))) {
            addressId = intent.getStringExtra("aid");
            isDefault = intent.getStringExtra("isdefault");
            nameEdit.setText(intent.getStringExtra("uname"));
            phoneEdit.setText(intent.getStringExtra("phone"));
            addressEdit.setText(intent.getStringExtra("address"));
            provinceId = intent.getIntExtra("province", 0);
            cityId = intent.getIntExtra("city", 0);
            districtId = intent.getIntExtra("district", 0);
            CityDataLoader names = new CityDataLoader(this, null);
            // Each id is turned into its name, and the three names are joined without spaces, as
            // the handler does after a pick.
            areaText.setText(names.getAreaName(provinceId) + names.getAreaName(cityId) + names.getAreaName(districtId));
        }
        // Created here, after the views are found, because the handler writes straight into these
        // fields.
        cityHandler = new AddressCitySelectHandler(this);
        findViewById(R.id.left_return_btn).setOnClickListener(this);
        findViewById(R.id.area_layout).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.area_layout:
                // Hidden first so the keyboard does not cover the popup that opens at the bottom.
                KeyboardUtil.hideSoftInput(this, view);
                new AddressSelectPopup(this, cityHandler, city).showAtLocation(rootLayout,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.save_btn:
                save();
                break;
            // Only the return button reaches here, since it is the one other view given this
            // listener.
            default:
                finish();
                break;
        }
    }

    private void save() {
        String uname = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        // The first missing field wins: with both name and phone empty, only the name toast shows.
        // provinceId stands for the whole area.
        int refusal = uname.equals("") ? R.string.address_name_empty
                : phone.equals("") ? R.string.address_phone_empty
                : provinceId == 0 ? R.string.address_area_empty
                : address.equals("") ? R.string.address_detail_empty : 0;
        if (refusal != 0) {
            Toast.makeText(this, refusal, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppState.userInfo.get("token"));
        params.put("uname", uname);
        params.put("phone", phone);
        params.put("address", address);
        params.put("province", provinceId);
        params.put("city", cityId);
        params.put("district", districtId);
        params.put("isdefault", isDefault);
        // putAll overwrites any form key of the same name. The interface key, set afterwards, is
        // the one that counts.
        params.putAll(CommonParams.getParams());
        if (addressId.equals("")) {
            params.put("interface", ApiConstants.ADDRESS_SAVE);
        } else {
            params.put("aid", addressId);
            params.put("interface", ApiConstants.ADDRESS_MODIFY);
        }
        // The parameters go as one JSON body, and AddressSaveCallback handles the answer.
        BaseResponse task = new BaseResponse("", this, rootLayout, JsonParser.toJson(params));
        task.execute(new AddressSaveCallback(this, task));
    }
}
