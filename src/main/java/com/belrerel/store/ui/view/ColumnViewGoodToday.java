package com.belrerel.store.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import app.alloc.DataMap;
import util.ViewUtils;

import java.util.List;

/**
 * 今日好货: categories (next.cateList [{id, classify, cpic}]) three to a row under the column's
 * name; a tap opens the category's goods list.
 */
public class ColumnViewGoodToday extends ColumnHelper.Grid {
    public ColumnViewGoodToday(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(DataMap<String, Object> data) {
        final GoodTodayHolder holder = new GoodTodayHolder();
        holder.owner = this;
        holder.items = ColumnHelper.list(data, "cateList");
        showCells(data, 3, new ColumnHelper.Cells(holder.items, "cpic", "classify", false,
                position -> new GoodsTodayClickListener(holder, position, ViewUtils.text(holder.items.get(position), "classify"))));
    }

    static class GoodTodayHolder {
        List<DataMap<String, Object>> items;
        ColumnViewGoodToday owner;
    }
}
