/*
 * After a scale effect on the clicked view, opens GoodsDetailsActivity for one recommended
 * product, passing that item's gid.
 */
package com.belrerel.store.ui.view;

import android.content.Intent;
import android.view.View;

import util.ViewUtils;
import com.belrerel.store.ui.activity.GoodsDetailsActivity;

class RecommendedClickListener implements View.OnClickListener{

    private final int position;
    final ColumnViewRecommended.RecommendedHolder holder;

    RecommendedClickListener(ColumnViewRecommended.RecommendedHolder holder , int position){
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.scaleView(view, 0.95f);//设置点击缩放效果
        // Nothing opens when gid is null or empty. Otherwise the gid is sent as its toString()
        // text.
        if(holder.items.get(position).get("gid") != null && !holder.items.get(position).get("gid").equals("")){ //不为Null和“”时获取
            Intent intent = new Intent();
            intent.setClass(holder.owner.context, GoodsDetailsActivity.class);
            intent.putExtra("gid", holder.items.get(position).get("gid").toString());
            holder.owner.context.startActivity(intent);
        }
    }
}
