/*
 * Reloads the address list from the server every time the screen resumes, after sending a user
 * with no login info to LoginActivity. The list request runs as a CartTask whose reply goes to
 * AddressLoadCallback. Each row's checkbox, delete, edit and row-tap listeners carry that row's
 * fields back into setDefaultAddress, confirmDelete or the editor. Every request is built from
 * params(), which holds the token and the common parameters, plus an interface name. The add
 * button opens AddressEditActivity with no extras.
 */
package com.belrerel.store.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.ui.dialog.cityselect.CityDataLoader;
import com.belrerel.store190.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.ApiConstants;
import api.CommonParams;
import app.alloc.DataMap;
import app.store.task.BaseResponse;
import app.store.task.CartTask;
import app.ui.MessageDialog;
import state.AppState;
import util.ViewUtils;

/**
 * The user's address book: set the default, delete, edit, add. Opened with "from" = "1" by the
 * order screen, a tap on a row picks that address for the order (AppState.selectedAddress).
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the progress parent for the list load and for default changes.
     */
    View rootView;
    ListView listView;
    View emptyView;
    AddressAdapter adapter;
    /**
     * When true, tapping a row picks that address instead of opening it for editing.
     */
    private boolean picking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_layout);
        ActivityStyleUtil.setStatusBarColor(this, AppState.style);
        rootView = findViewById(R.id.address_layout);
        listView = (ListView) findViewById(R.id.address_list);
        emptyView = findViewById(R.id.empty_view);
        // Only the exact string "1" turns picking on. A missing extra gives false.
        picking = "1".equals(getIntent().getStringExtra("from"));
        ((TextView) findViewById(R.id.title_name)).setText(R.string.address_title);
        TextView addButton = (TextView) findViewById(R.id.right_text_btn);
        addButton.setVisibility(View.VISIBLE);
        addButton.setText(R.string.address_add);
        addButton.setOnClickListener(this);
        findViewById(R.id.left_return_btn).setOnClickListener(this);
    }

    /** Loads the list on every return, so it shows what the editor saved. */
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, because params() reads the token from userInfo.
        if (AppState.userInfo == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // The address_layout view must be a ViewGroup for this cast to succeed.
        loadAddressList((ViewGroup) rootView);
    }

    @Override
    public void onClick(View view) {
        // Any other clicked view (here only the return button) closes the screen.
        if (view.getId() == R.id.right_text_btn) {
            startActivity(new Intent(this, AddressEditActivity.class));
        } else {
            finish();
        }
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppState.userInfo.get("token"));
        // Common parameters are added after the token, so a common "token" entry would replace it.
        params.putAll(CommonParams.getParams());
        return params;
    }

    /**
     * progressParent lets the caller choose where the request's progress is shown.
     */
    void loadAddressList(ViewGroup progressParent) {
        Map<String, Object> params = params();
        params.put("interface", ApiConstants.ADDRESS_LIST);
        CartTask task = new CartTask("", this, progressParent, JsonParser.toJson(params));
        task.execute(new AddressLoadCallback(this, task));
    }

    /**
     * Sends the whole address again with the new isdefault value, using the area ids as ints.
     */
    void setDefaultAddress(String isdefault, String aid, String uname, String phone, String address,
                           int province, int city, int district) {
        Map<String, Object> params = params();
        params.put("aid", aid);
        params.put("uname", uname);
        params.put("phone", phone);
        params.put("address", address);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("isdefault", isdefault);
        params.put("interface", ApiConstants.ADDRESS_MODIFY);
        BaseResponse task = new BaseResponse("", this, (ViewGroup) rootView, JsonParser.toJson(params));
        task.execute(new AddressModifyCallback(this, task));
    }

    void confirmDelete(String aid, ViewGroup container) {
        // Deletion happens only through the positive button, whose listener carries aid and
        // container on to deleteAddress.
        new MessageDialog.MessageDialogBuilder(this)
                .setMessage(getString(R.string.address_delete_confirm))
                .setPositiveButton(getString(R.string.address_delete), new AddressDeleteConfirmListener(this, aid, container))
                .setNegativeButton(getString(R.string.cancel), new DismissClickListener(this))
                .create().show();
    }

    void deleteAddress(String aid, ViewGroup container) {
        Map<String, Object> params = params();
        params.put("aid", aid);
        params.put("interface", ApiConstants.ADDRESS_DELETE);
        // The progress is shown in the container the caller passed, not over the whole screen.
        BaseResponse task = new BaseResponse("", this, container, JsonParser.toJson(params));
        task.execute(new AddressDeleteCallback(this, task));
    }

    /** One row per address; province, city and district come as area ids and show by name. */
    class AddressAdapter extends BaseAdapter {
        final AddressActivity activity;
        final Context context;
        /**
         * May be null, in which case getCount returns 0 and no rows are shown.
         */
        final ArrayList<DataMap<String, Object>> list;
        private final CityDataLoader areaNames;

        AddressAdapter(AddressActivity activity, ArrayList<DataMap<String, Object>> list) {
            this.activity = activity;
            this.context = activity;
            this.list = list;
            // Turns area ids into the names that getView joins into the address line.
            areaNames = new CityDataLoader(activity, null);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** Area ids arrive as "440300" or 440300.0. */
        private int areaId(int position, String key) {
            String value = ViewUtils.text(list.get(position), key);
            // An empty value gives 0. "440300.0" is parsed as a float and truncated to 440300.
            // Whole numbers up to 16 777 216 convert exactly.
            return value.equals("") ? 0 : (int) Float.parseFloat(value);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and every listener is set again below, so a reused row never
            // keeps another address's handlers.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item, parent, false);
            }
            String aid = ViewUtils.text(list.get(position), "aid");
            String uname = ViewUtils.text(list.get(position), "uname");
            String phone = ViewUtils.text(list.get(position), "phone");
            String address = ViewUtils.text(list.get(position), "address");
            String isdefault = ViewUtils.text(list.get(position), "isdefault");
            int province = areaId(position, "province");
            int city = areaId(position, "city");
            int district = areaId(position, "district");
            ((TextView) convertView.findViewById(R.id.the_name)).setText(uname);
            ((TextView) convertView.findViewById(R.id.the_phone)).setText(phone);
            ((TextView) convertView.findViewById(R.id.the_address)).setText(areaNames.getAreaName(province)
                    + areaNames.getAreaName(city) + areaNames.getAreaName(district) + " " + address);
            CheckBox defaultCheck = (CheckBox) convertView.findViewById(R.id.default_check);
            // The tick comes from AppState.addressDefaultStates keyed by the row position as a
            // string, not from the row's isdefault. A missing key reads as unchecked.
            defaultCheck.setChecked(Boolean.TRUE.equals(AppState.addressDefaultStates.get(String.valueOf(position))));
            defaultCheck.setOnClickListener(new AddressDefaultCheckListener(this, aid, uname, phone, address, province, city, district));
            // Delete is keyed by row position, while edit and default carry the row's field
            // values.
            convertView.findViewById(R.id.delete_btn).setOnClickListener(new AddressDeleteClickListener(this, position));
            convertView.findViewById(R.id.edit_btn).setOnClickListener(
                    new AddressEditClickListener(this, aid, uname, phone, address, province, city, district, isdefault));
            // In picking mode a row tap selects the address; otherwise it opens the same editor as
            // the edit button.
            convertView.setOnClickListener(picking
                    ? new AddressSelectClickListener(this, aid, uname, phone, address, province, city, district)
                    : new AddressItemEditClickListener(this, aid, uname, phone, address, province, city, district, isdefault));
            return convertView;
        }
    }
}
