/*
 * Starts CommonGoodsListActivity for one goods category, passing from "1", the item's id as cid,
 * and the title given to the constructor.
 */
package com.belrerel.store.ui.view;

import android.content.Intent;
import android.view.View;

import util.ViewUtils;
import com.belrerel.store.ui.activity.CommonGoodsListActivity;

class GoodsTodayClickListener implements View.OnClickListener {

    private final int position;
    private final String title;
    final ColumnViewGoodToday.GoodTodayHolder holder;

    GoodsTodayClickListener(ColumnViewGoodToday.GoodTodayHolder holder, int position, String title){
        this.holder = holder;
        this.position = position;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.scaleView(view, 0.95f);//设置点击缩放效果
        // When the item's id is null or empty, only the scale effect runs and no activity starts.
        // The title comes from the constructor rather than from the item.
        if(holder.items.get(position).get("id") != null && !holder.items.get(position).get("id").equals("")){ //不为Null和“”时获取
            Intent intent = new Intent();
            intent.setClass(holder.owner.context, CommonGoodsListActivity.class);
            intent.putExtra("from", "1");
            intent.putExtra("cid", holder.items.get(position).get("id").toString());
            intent.putExtra("title", title);
            holder.owner.context.startActivity(intent);
        }
    }
}
