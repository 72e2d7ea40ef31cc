/*
 * Opens the page described by one focus item: it reads that item's adjump and link fields from
 * holder.items and hands them to PageJumper.openPage.
 */
package com.belrerel.store.ui.view;

import android.view.View;

import util.ViewUtils;
import util.PageJumper;

class FocusItemClickListener implements View.OnClickListener {

    private final int position;
    final ColumnViewFocus.FocusItemHolder holder;

    FocusItemClickListener(ColumnViewFocus.FocusItemHolder holder, int position){
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.scaleView(view, 0.92f);//设置点击缩放效果
        int ad_type = 0;//广告或功能跳转类型
        String ad_value = "";//值
        if (holder.items.get(position).get("adjump") != null && !holder.items.get(position).get("adjump").equals("")) { //不为Null和“”时获取
            // adjump is parsed as a float and truncated, so "2.0" becomes 2. When adjump or link
            // is missing or empty, 0 and an empty string are passed instead.
            ad_type = (int)Float.parseFloat(holder.items.get(position).get("adjump").toString());
        }
        if (holder.items.get(position).get("link") != null && !holder.items.get(position).get("link").equals("")) { //不为Null和“”时获取
            ad_value = holder.items.get(position).get("link").toString();
        }
        PageJumper.openPage(holder.owner.context, ad_type, ad_value);
    }
}
