/*
 * Stacks a ViewPager, which takes the spare height, above a PageIndicator of dots. A
 * GiftPagerBinder created in the constructor registers the pager's page-change listener. Each
 * setItems call builds a fresh GoodsListHolder adapter and resets the dots to one per page, with
 * the first highlighted. Each page inflates a grid bound through SimpleAdapter to an 8-item slice
 * of the list. Image fields are loaded through ImageLoader and text fields use SimpleAdapter's own
 * binding. Item clicks go to a GoodsItemClickListener. itemListener is left for the owner to set.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.belrerel.store190.R;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * Gifts in pages of 8 (a grid of 4 by 2) with a dot per page below. A tap hands the gift's JSON
 * to itemListener.
 */
public class GoodsListView extends LinearLayout {
    final ViewPager pager;
    final PageIndicator indicator;
    OnItemSelectedListener itemListener;

    public GoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        // Height 0 with weight 1 gives the pager whatever height the indicator leaves.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        indicator = new PageIndicator(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The binder is not stored. The listener it registers on the pager keeps it alive.
        new GiftPagerBinder(this);
    }

    /** Shows the items (maps with id, gift_name, gift_img, gift_beans) from the first page. */
    public void setItems(ArrayList items) {
        // items must not be null, because the adapter's getCount reads its size.
        GoodsListHolder holder = new GoodsListHolder(items);
        pager.setAdapter(holder);
        // The dots are rebuilt with the first one selected, matching the new adapter, which starts
        // at page 0.
        indicator.setCount(holder.getCount());
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String json);
    }

    /** The pages: one grid of up to 8 items each. */
    class GoodsListHolder extends PagerAdapter {
        final GoodsListView outer = GoodsListView.this;
        private final ArrayList items;

        GoodsListHolder(ArrayList items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Ceiling division by 8: 17 items give (17+7)/8 = 3 pages, 16 give 2, and 0 give 0, so
            // no pages and no dots.
            return (items.size() + 7) / 8;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            GridView grid = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.qiniu_gift_grid, container, false);
            // The third page (position 2) of 17 items is subList(16, 17), a single item. Math.min
            // keeps the last page from running past the end.
            List page = items.subList(position * 8, Math.min(items.size(), position * 8 + 8));
            SimpleAdapter adapter = new SimpleAdapter(getContext(), page, R.layout.qiniu_gift_item,
                    new String[] {"gift_img", "gift_name", "gift_beans"},
                    new int[] {R.id.gift_img, R.id.gift_name, R.id.gift_beans});
            // For the ImageView, text holds the gift_img value, which goes to ImageLoader.
            // Returning true stops SimpleAdapter's default binding. Other views return false and
            // get their text set by SimpleAdapter.
            adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String text) {
                    if (view instanceof ImageView) {
                        ImageLoader.displayImage(text, (ImageView) view, ImageView.ScaleType.FIT_CENTER);
                        return true;
                    }
                    return false;
                }
            });
            grid.setAdapter(adapter);
            // The click listener receives the whole item list, not this page's slice.
            grid.setOnItemClickListener(new GoodsItemClickListener(this, items));
            // instantiateItem must add its own view to the container. The grid is returned as the
            // page key, which is why isViewFromObject compares identity.
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the grid that instantiateItem returned for this page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /** A row of dots, the one of the shown page highlighted. */
    static class PageIndicator extends LinearLayout {
        PageIndicator(Context context) {
            super(context);
        }

        void setCount(int count) {
            removeAllViews();
            for (int i = 0; i < count; i++) {
                addView(new ImageView(getContext()));
            }
            // With count 0 there are no dots, and this call changes nothing.
            select(0);
        }

        void select(int position) {
            // Highlights only the dot at position. A position outside the range leaves every dot
            // unfocused.
            for (int i = 0; i < getChildCount(); i++) {
                ((ImageView) getChildAt(i)).setImageResource(i == position ? R.drawable.point_focused : R.drawable.point_unfocused);
            }
        }
    }
}
