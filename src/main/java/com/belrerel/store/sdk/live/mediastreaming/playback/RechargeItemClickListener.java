/*
 * Opens PayWayActivity for the tapped recharge package. After the press scaling effect, it reads
 * the "beans" and "money" values of the item at the captured position, using empty strings where
 * either is missing. It passes them on along with from "2" and the activity's cid. An empty or
 * missing item list ends the click after the effect.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import android.content.Intent;
import android.view.View;

import com.belrerel.store.ui.activity.PayWayActivity;

import util.ViewUtils;

class RechargeItemClickListener implements View.OnClickListener {
    final BeanRechargeListActivity.BeanRechargeAdapter adapter;
    private final int position;

    RechargeItemClickListener(BeanRechargeListActivity.BeanRechargeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The scale effect runs before the list check, so it shows even when no page opens.
        ViewUtils.scaleView(v, 0.75f);
        if (adapter.items == null || adapter.items.size() == 0 || adapter.items.equals(""))
            return;
        String payBeans = "";
        if (adapter.items.get(position).get("beans") == null || adapter.items.get(position).get("beans").equals("")) {
        } else {
            payBeans = adapter.items.get(position).get("beans").toString();
        }
        String payMoney = "";
        if (adapter.items.get(position).get("money") == null || adapter.items.get(position).get("money").equals("")) {
        } else {
            payMoney = adapter.items.get(position).get("money").toString();
        }
        Intent intent = new Intent(adapter.activity, PayWayActivity.class);
        intent.putExtra("from", "2");
        intent.putExtra("beans", payBeans);
        intent.putExtra("sum", payMoney);
        intent.putExtra("cid", adapter.activity.cid);
        adapter.activity.startActivity(intent);
    }
}
