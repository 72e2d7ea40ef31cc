package com.belrerel.store.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.alloc.DataMap;
import com.belrerel.store190.R;

import java.util.List;

/**
 * 首页头部: the shop's banner (next.picList [{src, adjump, link}], pages that turn by themselves;
 * a tap opens the picture's page through PageJumper) above the shop's name and address
 * (next.info {uid, name, address}) with a button to its map.
 */
public class ColumnViewHomeHead extends ColumnHelper.Banner {
    DataMap<String, Object> info = new DataMap<String, Object>();
    Handler handler = new HomeHeadHandler(this);

    public ColumnViewHomeHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(DataMap<String, Object> data) {
        info = ColumnHelper.map(data, "info");
        showShop(info, R.string.the_map, new HomeHeadMapClickListener(this));
        new HomeHeadLoadThread(this, ColumnHelper.list(data, "picList")).start();
    }

    @Override
    View.OnClickListener pageClick(List<View> views, int position) {
        HomeHeadItemHolder holder = new HomeHeadItemHolder();
        holder.owner = this;
        holder.views = views;
        return new HomeHeadItemClickListener(holder, position);
    }

    @Override
    Runnable autoScroll() {
        return new HomeHeadAutoScroll(this);
    }

    static class HomeHeadItemHolder {
        List views;
        ColumnViewHomeHead owner;
    }
}
