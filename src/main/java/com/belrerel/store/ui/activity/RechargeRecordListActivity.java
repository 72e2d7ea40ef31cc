/*
 * Requires a login token, then posts the token, the record type and the common parameters to the
 * record-list interface with a CartTask. It shows the returned rows in a SimpleAdapter, one item
 * per record with number, money, time and state.
 */
package com.belrerel.store.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store190.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.ApiConstants;
import api.CommonParams;
import app.alloc.DataMap;
import app.store.task.CartTask;
import callback.RequestCallback;
import state.AppState;

/**
 * The user's top-up records of one kind, by the opener's "from": "1" water, electricity and gas,
 * "4" phone credit, "5" data plans, "7" QQ coins.
 */
public class RechargeRecordListActivity extends BaseActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user map without a token counts as logged out too.
        if (AppState.userInfo == null || AppState.userInfo.get("token") == null) {
            // The records are the user's own: a logged-out user is asked to log in first.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // Returning here keeps the layout and the request below from running on a finishing
            // screen.
            return;
        }
        setContentView(R.layout.recharge_record_layout);
        ActivityStyleUtil.setStatusBarColor(this, AppState.style);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.topup_records);
        findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.record_list);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppState.userInfo.get("token"));
        // The "from" extra is passed through unchanged as the record type.
        params.put("type", getIntent().getStringExtra("from"));
        params.putAll(CommonParams.getParams());
        // Put after the common parameters so the interface name wins over any same key among them.
        params.put("interface", ApiConstants.RECHARGE_RECORD_LIST);
        final CartTask task = new CartTask("", this, (ViewGroup) findViewById(R.id.record_layout), JsonParser.toJson(params));
        task.execute(new RequestCallback() {
            @Override
            public void onSuccess() {
                // Any code other than 1000 is treated as having no records.
                showRecords(task.resultCode == 1000 ? task.data : null);
            }

            @Override
            public void onFailure() {
                showRecords(null);
            }
        });
    }

    private void showRecords(ArrayList<DataMap<String, Object>> records) {
        // Set on every outcome, so a failure or a non-1000 code leaves no adapter and the empty
        // view shows.
        listView.setEmptyView(findViewById(R.id.empty_view));
        if (records != null) {
            // The four keys map in order onto the four views of each row.
            listView.setAdapter(new SimpleAdapter(this, records, R.layout.recharge_record_item,
                    new String[] {"usernumber", "money", "addtime", "state"},
                    new int[] {R.id.the_number, R.id.the_money, R.id.the_time, R.id.the_state}));
        }
    }
}
