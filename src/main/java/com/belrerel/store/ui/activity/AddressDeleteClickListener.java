/*
 * Starts deleting the address at a fixed adapter position by asking the activity to confirm,
 * passing the row's "aid" and the activity's root view as the container.
 */
package com.belrerel.store.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import util.ViewUtils;

class AddressDeleteClickListener implements View.OnClickListener {
    final AddressActivity.AddressAdapter adapter;
    private final int position;

    AddressDeleteClickListener(AddressActivity.AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.scaleView(view, 0.8F);
        // Rows whose "aid" is missing or empty are ignored, so no confirmation appears for them.
        if (adapter.list.get(position).get("aid") != null && !adapter.list.get(position).get("aid").equals(""))
            adapter.activity.confirmDelete(adapter.list.get(position).get("aid").toString(), (ViewGroup) adapter.activity.rootView);
    }
}
