/*
 * Opens the page linked from one picture banner item. It scales that item's view, then reads
 * adjump and link from owner.items and passes them to PageJumper.openPage.
 */
package com.belrerel.store.ui.view;

import android.view.View;

import app.alloc.DataMap;
import util.ViewUtils;
import util.PageJumper;

class PicturesItemClickListener implements View.OnClickListener {

    private final int position;
    final ColumnViewPictures.PicturesHolder holder;

    PicturesItemClickListener(ColumnViewPictures.PicturesHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The scale effect targets the banner view at position in holder.views, not the clicked
        // view argument.
        ViewUtils.scaleView((View) holder.views.get(position), 0.98f);//设置点击缩放效果
        // With null or empty owner.items, only the scale effect runs. Otherwise adjump is parsed
        // as a float and truncated, so "4.0" becomes 4, and missing fields fall back to 0 and an
        // empty string.
        if (holder.owner.items != null && !(holder.owner.items.size() == 0)) { //不为Null和空时获取
            int ad_type = 0;//广告或功能跳转类型
            String ad_value = "";//值
            if (((DataMap) holder.owner.items.get(position)).get("adjump") != null && !((DataMap) holder.owner.items.get(position)).get("adjump").equals("")) { //不为Null和“”时获取
                ad_type = (int)Float.parseFloat(((DataMap) holder.owner.items.get(position)).get("adjump").toString());
            }
            if (((DataMap) holder.owner.items.get(position)).get("link") != null && !((DataMap) holder.owner.items.get(position)).get("link").equals("")) { //不为Null和“”时获取
                ad_value = ((DataMap) holder.owner.items.get(position)).get("link").toString();
            }
            PageJumper.openPage(holder.owner.context, ad_type, ad_value);
        }
    }
}
