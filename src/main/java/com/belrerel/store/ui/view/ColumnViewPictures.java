package com.belrerel.store.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.alloc.DataMap;

import java.util.List;

/**
 * 轮播图: the column's pictures (next.picList [{src, adjump, link}]) as pages that turn by
 * themselves; a tap opens the picture's page through PageJumper.
 */
public class ColumnViewPictures extends ColumnHelper.Banner {
    Handler handler = new PicturesHandler(this);

    public ColumnViewPictures(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(DataMap<String, Object> data) {
        new PicturesLoadThread(this, ColumnHelper.list(data, "picList")).start();
    }

    @Override
    View.OnClickListener pageClick(List<View> views, int position) {
        PicturesHolder holder = new PicturesHolder();
        holder.owner = this;
        holder.views = views;
        return new PicturesItemClickListener(holder, position);
    }

    @Override
    Runnable autoScroll() {
        return new PicturesAutoScroll(this);
    }

    static class PicturesHolder {
        List views;
        ColumnViewPictures owner;
    }
}
