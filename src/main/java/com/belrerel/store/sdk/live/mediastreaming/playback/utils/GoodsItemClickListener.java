/*
 * Turns a tap on one page of the goods grid into a selection. It maps the tapped cell to an index
 * in the full goods list and hands that item, serialized to JSON, to the outer view's item
 * listener.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.view.View;
import android.widget.AdapterView;

import app.alloc.DataMap;

import com.belrerel.store.common.util.JsonParser;

import java.util.ArrayList;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsListView.GoodsListHolder holder;
    private final ArrayList items;

    GoodsItemClickListener(final GoodsListView.GoodsListHolder holder, ArrayList items) {
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When no item listener is registered, taps are ignored.
        if (this.holder.outer.itemListener != null) {
            // each page of the pager holds 8 items
            position += this.holder.outer.pager.getCurrentItem() * 8;
            if (this.items.get(position) != null && !((DataMap) this.items.get(position)).equals("")) {
                String json = JsonParser.toJson((DataMap) this.items.get(position));
                this.holder.outer.itemListener.onItemSelected(json);
            }
        }

    }
}
