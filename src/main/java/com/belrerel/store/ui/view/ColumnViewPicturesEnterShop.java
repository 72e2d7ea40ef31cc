package com.belrerel.store.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.alloc.DataMap;
import com.belrerel.store190.R;

import java.util.List;

/**
 * 进店: a shop's pictures (next.picList [{src}], pages that turn by themselves and open nothing)
 * above its name and address (next.info {uid, name, address}) with a button that leads to it on
 * the map.
 */
public class ColumnViewPicturesEnterShop extends ColumnHelper.Banner {
    DataMap<String, Object> info = new DataMap<String, Object>();
    Handler handler = new EnterShopHandler(this);

    public ColumnViewPicturesEnterShop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(DataMap<String, Object> data) {
        info = ColumnHelper.map(data, "info");
        showShop(info, R.string.enter_shop, new EnterShopMapClickListener(this));
        new EnterShopLoadThread(this, ColumnHelper.list(data, "picList")).start();
    }

    @Override
    View.OnClickListener pageClick(List<View> views, int position) {
        EnterShopHolder holder = new EnterShopHolder();
        holder.owner = this;
        holder.views = views;
        return new EnterShopNoOpClickListener(holder);
    }

    @Override
    Runnable autoScroll() {
        return new EnterShopAutoScroll(this);
    }

    static class EnterShopHolder {
        List views;
        ColumnViewPicturesEnterShop owner;
    }
}
