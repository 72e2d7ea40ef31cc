/*
 * Each listener is tied to one position of the super-benefits grid. It reads that item from the
 * adapter's items list only when clicked, so the cid sent is whatever the list holds at that
 * moment.
 */
package com.belrerel.store.ui.view;

import android.content.Intent;
import android.view.View;

import util.ViewUtils;
import com.belrerel.store.ui.activity.CommonGoodsListActivity;

/**
 * Opens the goods list of a super-benefits category: its "id" as "cid", its name as the title.
 */
class ItemClickListener implements View.OnClickListener {

    private final ColumnViewSuperBenefits.BenefitsAdapter adapter;
    private final int position;
    private final String classify;

    ItemClickListener(ColumnViewSuperBenefits.BenefitsAdapter adapter, int position, String classify) {
        this.adapter = adapter;
        this.position = position;
        this.classify = classify;
    }

    @Override
    public void onClick(View view) {
        // The cell shrinks to 95% as tap feedback before the page opens.
        ViewUtils.scaleView(view, 0.95f);
        Intent intent = new Intent(view.getContext(), CommonGoodsListActivity.class);
        intent.putExtra("from", "1");
        intent.putExtra("cid", ViewUtils.text(adapter.items.get(position), "id"));
        intent.putExtra("title", classify);
        view.getContext().startActivity(intent);
    }
}
