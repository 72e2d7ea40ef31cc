package com.belrerel.store.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alloc.DataMap;
import common.AppFormats;
import image.ImageLoader;
import util.ViewUtils;
import com.belrerel.store190.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the column views share: reading a column's data ({mid, mname, next: {...}}), banner pages
 * and columns, and grid cells.
 */
final class ColumnHelper {

    /** The list under key in the column's "next" map; empty when the column has none. */
    @SuppressWarnings("unchecked")
    static ArrayList<DataMap<String, Object>> list(Map<String, Object> column, String key) {
        Object list = next(column).get(key);
        return list instanceof ArrayList ? (ArrayList<DataMap<String, Object>>) list : new ArrayList<DataMap<String, Object>>();
    }

    /** The map under key in the column's "next" map; empty when absent. */
    @SuppressWarnings("unchecked")
    static DataMap<String, Object> map(Map<String, Object> column, String key) {
        Object map = next(column).get(key);
        return map instanceof DataMap ? (DataMap<String, Object>) map : new DataMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    private static DataMap<String, Object> next(Map<String, Object> column) {
        Object next = column == null ? null : column.get("next");
        return next instanceof DataMap ? (DataMap<String, Object>) next : new DataMap<String, Object>();
    }

    /** The column's name in the title view, which is hidden when the column has none. */
    static void title(TextView title, Map<String, Object> column) {
        title.setText(ViewUtils.text(column, "mname"));
        title.setVisibility(ViewUtils.text(column, "mname").equals("") ? View.GONE : View.VISIBLE);
    }

    /** A banner page: the item's picture ("src") filling the page. */
    static ImageView picture(Context context, Map<?, ?> item) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.displayImage(ViewUtils.text(item, "src"), image, ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    /** The pages of a banner, one view each. */
    static class Pages extends PagerAdapter {
        private final List<View> views;

        Pages(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * A banner column: pictures as pages that turn by themselves while it is on screen, over a
     * shop line that shows when there is a shop. Each kind makes its page clicks and its turning.
     */
    abstract static class Banner extends LinearLayout {
        Context context;
        ViewPager pager;
        List items;
        volatile boolean running;
        AtomicInteger counter = new AtomicInteger();
        private Thread scrollThread;

        Banner(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.column_banner_layout, this);
            pager = (ViewPager) findViewById(R.id.banner_pager);
            pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    counter.set(position);
                }
            });
        }

        /** The click listener of the page at position; views holds the pages. */
        abstract View.OnClickListener pageClick(List<View> views, int position);

        /** The loop that turns the pages while running. */
        abstract Runnable autoScroll();

        /** The shop's name and address (info {name, address}) when it has a name, with a button. */
        void showShop(Map<String, Object> info, int buttonText, View.OnClickListener onButton) {
            if (!ViewUtils.text(info, "name").equals("")) {
                findViewById(R.id.shop_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.shop_name)).setText(ViewUtils.text(info, "name"));
                ((TextView) findViewById(R.id.shop_address)).setText(ViewUtils.text(info, "address"));
                TextView mapButton = (TextView) findViewById(R.id.shop_map_btn);
                mapButton.setText(buttonText);
                mapButton.setOnClickListener(onButton);
            }
        }

        void showItems(ArrayList list) {
            items = list;
            List<View> views = new ArrayList<View>();
            for (int i = 0; i < list.size(); i++) {
                View page = picture(context, (DataMap) list.get(i));
                page.setOnClickListener(pageClick(views, i));
                views.add(page);
            }
            pager.setAdapter(new Pages(views));
            startScrolling();
        }

        /** Waits one turn, then moves the counter to the next page (back to the first after the last). */
        void scrollToNext() {
            try {
                Thread.sleep(3000);
                counter.set((counter.get() + 1) % items.size());
            } catch (InterruptedException e) {
                // Detached: running is false, so the turning loop ends.
            }
        }

        /** Turning runs while the banner is on screen and has more than one page. */
        private void startScrolling() {
            if (!running && items != null && items.size() > 1 && getWindowToken() != null) {
                running = true;
                scrollThread = new Thread(autoScroll());
                scrollThread.setDaemon(true);
                scrollThread.start();
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            startScrolling();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            running = false;
            if (scrollThread != null) {
                scrollThread.interrupt();
            }
        }
    }

    /** A grid column: the column's name over its items' cells, a given number to a row. */
    static class Grid extends LinearLayout {
        Context context;
        private final TextView titleView;
        private final GridViewForScrollView grid;

        Grid(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.column_grid_layout, this);
            titleView = (TextView) findViewById(R.id.column_title);
            grid = (GridViewForScrollView) findViewById(R.id.column_grid);
        }

        void showCells(Map<String, Object> column, int perRow, Cells cells) {
            title(titleView, column);
            grid.setNumColumns(perRow);
            grid.setAdapter(cells);
        }
    }

    /** Makes the click listener of the cell at a position. */
    interface Clicks {
        View.OnClickListener at(int position);
    }

    /** Grid cells: each item's picture and name, and its price when asked for. */
    static class Cells extends BaseAdapter {
        private final List<DataMap<String, Object>> items;
        private final String imageKey, titleKey;
        private final boolean withPrice;
        private final Clicks clicks;

        Cells(List<DataMap<String, Object>> items, String imageKey, String titleKey, boolean withPrice, Clicks clicks) {
            this.items = items;
            this.imageKey = imageKey;
            this.titleKey = titleKey;
            this.withPrice = withPrice;
            this.clicks = clicks;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.column_grid_item, parent, false);
            DataMap<String, Object> item = items.get(position);
            ImageLoader.displayImage(ViewUtils.text(item, imageKey), (ImageView) cell.findViewById(R.id.item_image), ImageView.ScaleType.CENTER_CROP);
            ((TextView) cell.findViewById(R.id.item_title)).setText(ViewUtils.text(item, titleKey));
            TextView price = (TextView) cell.findViewById(R.id.item_price);
            price.setVisibility(withPrice ? View.VISIBLE : View.GONE);
            if (withPrice) {
                // The discount price when there is one, else the price.
                float value = number(item, "dprice") > 0 ? number(item, "dprice") : number(item, "price");
                price.setText(cell.getResources().getString(R.string.currency_symbol) + AppFormats.priceFormat.format(value));
            }
            cell.setOnClickListener(clicks.at(position));
            return cell;
        }

        private static float number(Map<?, ?> item, String key) {
            try {
                return Float.parseFloat(ViewUtils.text(item, key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
