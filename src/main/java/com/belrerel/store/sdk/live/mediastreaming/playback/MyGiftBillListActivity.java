/*
 * Pages through the user's gift bills. onCreate picks the bill type, adds a footer holding a
 * loading indicator and an error view, hooks up the scroll and pull-to-refresh listeners, and
 * loads the first page. loadGiftBills posts the token, type, page size and offset, then the common
 * parameters and the interface, through a GiftBillTask. GiftBillLoadCallback receives the type and
 * offset of that request. GiftBillAdapter draws each bill and picks the received or sent wording
 * from its own type.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.TimeUtils;
import com.belrerel.store.ui.activity.BaseActivity;
import com.belrerel.store.ui.view.NewPullToRefreshView;
import com.belrerel.store190.R;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiConstants;
import api.CommonParams;
import app.alloc.DataMap;
import image.ImageLoader;
import state.AppState;
import task.GiftBillTask;
import util.ViewUtils;

/**
 * The gift bills of the logged-in user, 10 a page: the type extra "1" lists the gifts received,
 * any other the gifts sent. Pull to refresh reloads from the start, scrolling to the end loads the
 * next page.
 */
public class MyGiftBillListActivity extends BaseActivity {
    NewPullToRefreshView refreshView;
    ListView listView;
    GiftBillAdapter adapter;
    View contentView;
    View emptyView;
    View errorView;
    View loadingIndicator;
    boolean isLoading = false;
    boolean hasMore = true;
    /**
     * Without a type extra, the screen lists the gifts received.
     */
    String billType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiniu_gift_bill_list);
        ActivityStyleUtil.setStatusBarColor(this, AppState.style);
        if (getIntent().getStringExtra("type") != null) {
            billType = getIntent().getStringExtra("type");
        }
        ((TextView) findViewById(R.id.title_name)).setText(R.string.gift_bill_title);
        findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentView = findViewById(R.id.content_view);
        emptyView = findViewById(R.id.no_data);
        refreshView = (NewPullToRefreshView) findViewById(R.id.refresh_view);
        listView = (ListView) findViewById(R.id.list_view);
        // The footer is inflated without a parent and holds both the loading indicator and the
        // noGoods view; the indicator starts hidden.
        View footer = getLayoutInflater().inflate(R.layout.loading_lay, null);
        loadingIndicator = footer.findViewById(R.id.loading_lay);
        errorView = footer.findViewById(R.id.noGoods);
        loadingIndicator.setVisibility(View.GONE);
        listView.addFooterView(footer);
        // The scroll and pull-to-refresh listeners both receive this activity and work through it.
        listView.setOnScrollListener(new GiftBillScrollListener(this));
        refreshView.setOnHeaderRefreshListener(new GiftBillRefreshListener(this));
        isLoading = true;
        // The first load starts at offset 0 with refresh set to true, so it replaces the list
        // rather than appending to it.
        loadGiftBills(billType, 0, "", (ViewGroup) contentView, true);
    }

    /**
     * Loads the bills from offset; name is the task's progress text, refresh replaces the list
     * instead of appending to it.
     */
    void loadGiftBills(String type, int offset, String name, ViewGroup progressView, boolean refresh) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token", AppState.userInfo != null ? AppState.userInfo.get("token") : "");
        map.put("type", type);
        // The page size is 10 and count is the offset, so the third page is requested with count
        // 20.
        map.put("num", 10);
        map.put("count", offset);
        map.putAll(CommonParams.getParams());
        // interface comes after the common parameters, so it always names the gift-bill call.
        map.put("interface", ApiConstants.GIFT_BILL_LIST);
        GiftBillTask task = new GiftBillTask(name, this, progressView, JsonParser.toJson(map), refresh);
        // The callback is given the type and offset used for this request, along with the task.
        task.execute(new GiftBillLoadCallback(this, task, type, offset));
    }

    /** A bill row: the gift's picture, who sent or got it, the gift, its beans and the time. */
    class GiftBillAdapter extends BaseAdapter {
        private final MyGiftBillListActivity activity;
        private final ArrayList<DataMap> bills;
        private final String type;

        GiftBillAdapter(MyGiftBillListActivity activity, ArrayList<DataMap> bills, String type) {
            this.activity = activity;
            this.bills = bills;
            this.type = type;
        }

        @Override
        public int getCount() {
            // A null list counts as empty instead of failing.
            return bills != null ? bills.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return bills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused; a new one is inflated only when none is given.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.qiniu_gift_bill_item, parent, false);
            }
            // The action line depends on the adapter's type: "1" puts the received string before
            // the gift name, and any other type puts the sent string. A missing addtime shows as
            // empty text; otherwise the value's string form goes through TimeUtils.formatTime.
            DataMap bill = bills.get(position);
            ((TextView) view.findViewById(R.id.bill_name)).setText(ViewUtils.text(bill, "nick"));
            ((TextView) view.findViewById(R.id.bill_gift)).setText(
                    getString(type.equals("1") ? R.string.gift_bill_received : R.string.gift_bill_sent) + ViewUtils.text(bill, "gift_name"));
            ((TextView) view.findViewById(R.id.bill_beans)).setText(ViewUtils.text(bill, "beans"));
            ((TextView) view.findViewById(R.id.bill_time)).setText(
                    bill.get("addtime") != null ? TimeUtils.formatTime(bill.get("addtime").toString()) : "");
            // The gift picture is scaled to fit inside its view rather than cropped.
            ImageLoader.displayImage(ViewUtils.text(bill, "gift_img"), (ImageView) view.findViewById(R.id.bill_gift_img),
                    ImageView.ScaleType.FIT_CENTER);
            return view;
        }
    }
}
