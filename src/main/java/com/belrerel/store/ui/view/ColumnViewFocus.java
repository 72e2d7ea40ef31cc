package com.belrerel.store.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import app.alloc.DataMap;

import java.util.List;

/**
 * 焦点: entries (next.focusList [{src, title, adjump, link}]) four to a row; a tap opens the
 * entry's page through PageJumper.
 */
public class ColumnViewFocus extends ColumnHelper.Grid {
    public ColumnViewFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(DataMap<String, Object> data) {
        final FocusItemHolder holder = new FocusItemHolder();
        holder.owner = this;
        holder.items = ColumnHelper.list(data, "focusList");
        showCells(data, 4, new ColumnHelper.Cells(holder.items, "src", "title", false,
                position -> new FocusItemClickListener(holder, position)));
    }

    static class FocusItemHolder {
        List<DataMap<String, Object>> items;
        ColumnViewFocus owner;
    }
}
