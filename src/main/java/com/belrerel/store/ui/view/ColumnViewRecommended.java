package com.belrerel.store.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import app.alloc.DataMap;

import java.util.List;

/**
 * 推荐: goods (next.goodsList [{gid, gname, gimg, price, dprice}]) two to a row with their price
 * under the column's name; a tap opens the goods.
 */
public class ColumnViewRecommended extends ColumnHelper.Grid {
    public ColumnViewRecommended(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(DataMap<String, Object> data) {
        final RecommendedHolder holder = new RecommendedHolder();
        holder.owner = this;
        holder.items = ColumnHelper.list(data, "goodsList");
        showCells(data, 2, new ColumnHelper.Cells(holder.items, "gimg", "gname", true,
                position -> new RecommendedClickListener(holder, position)));
    }

    static class RecommendedHolder {
        List<DataMap<String, Object>> items;
        ColumnViewRecommended owner;
    }
}
