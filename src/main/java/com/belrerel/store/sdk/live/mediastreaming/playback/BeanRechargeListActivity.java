/*
 * Lists the bean packages and starts one load as soon as the screen opens. onCreate reads cid,
 * wires the back button and pull-to-refresh, and calls loadRechargeList. That call posts the
 * token, cid, common parameters and the list interface through a CartTask whose
 * BeanRechargeCallback handles the reply. BeanRechargeAdapter draws each package from its DataMap
 * and attaches a RechargeItemClickListener that carries the row position.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store.ui.view.NewPullToRefreshView;
import com.belrerel.store190.R;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiConstants;
import api.CommonParams;
import app.alloc.DataMap;
import app.store.task.CartTask;
import state.AppState;

/**
 * The bean packages on sale (beans for money); a tap pays for one on PayWayActivity. The cid extra,
 * the live room the viewer came from, goes along to the payment.
 */
public class BeanRechargeListActivity extends BaseActivity {
    NewPullToRefreshView refreshView;
    ListView listView;
    BeanRechargeAdapter adapter;
    View listLayout;
    View emptyView;
    boolean isLoading = false;
    /**
     * Defaults to empty so every request carries a cid, even when the extra is absent.
     */
    String cid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiniu_bean_recharge_list);
        ActivityStyleUtil.setStatusBarColor(this, AppState.style);
        if (getIntent().getStringExtra("cid") != null) {
            cid = getIntent().getStringExtra("cid");
        }
        ((TextView) findViewById(R.id.title_name)).setText(R.string.bean_recharge_title);
        findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listLayout = findViewById(R.id.content_view);
        emptyView = findViewById(R.id.no_data);
        refreshView = (NewPullToRefreshView) findViewById(R.id.refresh_view);
        listView = (ListView) findViewById(R.id.list_view);
        // Pull-to-refresh is handled by BeanRechargeRefreshListener, which receives this activity.
        refreshView.setOnHeaderRefreshListener(new BeanRechargeRefreshListener(this));
        isLoading = true;
        // The first load shows its progress in the content view and has no progress text.
        loadRechargeList("", (ViewGroup) listLayout, false);
    }

    /**
     * Loads the packages; name is the task's progress text. They come in one page, so a refresh
     * (isRefresh) loads the same as the first load.
     */
    void loadRechargeList(String name, ViewGroup progressView, boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // When nobody is logged in, the request carries an empty token.
        map.put("token", AppState.userInfo != null ? AppState.userInfo.get("token") : "");
        map.put("cid", cid);
        map.putAll(CommonParams.getParams());
        // interface is set after the common parameters, so it always names the package-list call.
        map.put("interface", ApiConstants.BEAN_RECHARGE_LIST);
        CartTask task = new CartTask(name, this, progressView, JsonParser.toJson(map));
        // BeanRechargeCallback receives the task as well as this activity.
        task.execute(new BeanRechargeCallback(this, task));
    }

    /** A package row: its beans and its price. */
    class BeanRechargeAdapter extends BaseAdapter {
        final BeanRechargeListActivity activity;
        final ArrayList<DataMap<String, Object>> items;

        BeanRechargeAdapter(BeanRechargeListActivity activity, ArrayList<DataMap<String, Object>> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty instead of failing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused; a new one is inflated only when none is given.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.qiniu_bean_recharge_item, parent, false);
            }
            // Beans show as the value followed by a unit string, so 100 becomes 100 plus the unit.
            // Money shows as the currency symbol followed by the value. A missing key prints
            // "null".
            DataMap<String, Object> item = items.get(position);
            ((TextView) view.findViewById(R.id.recharge_beans)).setText(
                    String.valueOf(item.get("beans")) + getString(R.string.bean_unit));
            ((TextView) view.findViewById(R.id.recharge_money)).setText(
                    getString(R.string.currency_symbol) + item.get("money"));
            // The click listener is set again on every bind, so a recycled row always carries its
            // current position.
            view.setOnClickListener(new RechargeItemClickListener(this, position));
            return view;
        }
    }
}
