/*
 * Shows a live room's products in a popup, one swipeable page per product. The constructor
 * inflates the layout and calls loadProducts; ProductLoadCallback then calls addProductViews,
 * which inflates a page for each product and binds it through bindProductView and addSpecOptions,
 * and finally wraps the pages in ProductPagerAdapter. Each page's name, price, quantity, stock and
 * spec-id views are shared state: binding fills them, SpecSelectListener and the count listeners
 * rewrite them, and AddToCartClickListener reads them when an order is confirmed.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.alloc.DataMap;
import app.store.task.CartTask;
import state.AppState;

import image.ImageLoader;
import api.ApiConstants;
import api.CommonParams;
import util.ViewUtils;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.ui.view.FlowLayout;
import com.belrerel.store190.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Popup that shows one product per pager page for a live room. Pages are built only after the
 * product request returns.
 */
public class ShoppingPopup extends PopupWindow {
    /**
     * Built only after the products arrive; null until then.
     */
    ProductPagerAdapter adapter;
    /**
     * Product pages in the order of the returned list, one per entry. The adapter reads this list.
     */
    List<View> pages = new ArrayList();
    /**
     * The activity passed to the constructor. The listeners use it for resources, toasts and
     * starting activities.
     */
    Context context;
    /**
     * Sent with the product request, and passed on as "cid" when an order is started.
     */
    String chatId;
    private LayoutInflater inflater;
    private View contentView;
    ViewPager pager;

    /**
     * Sets no field except pages. loadProducts and the listeners need context and inflater, so
     * only the other constructor produces a working popup.
     */
    public ShoppingPopup() {
    }

    public ShoppingPopup(Activity activity, int height, String chatId) {
        super(activity);
        this.context = activity;
        this.chatId = chatId;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = this.inflater.inflate(R.layout.qiniu_live_shopping_layout, null);
        this.pager = (ViewPager) this.contentView.findViewById(R.id.live_shopping_view);
        this.pager.setOnPageChangeListener(new NoOpPageListener());
        // Keeps up to three pages on each side attached, so neighbouring product pages are not
        // rebuilt while swiping; pages are spaced 20 dp apart.
        this.pager.setOffscreenPageLimit(3);
        this.pager.setPageMargin(ViewUtils.dip2px(activity, 20.0F));
        this.contentView.setOnTouchListener(new PopupTouchForwarder(this));
        // The request starts before the window is configured. Pages appear only when
        // ProductLoadCallback receives a non-empty result; otherwise the popup is dismissed.
        this.loadProducts(chatId, null, false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(height);
        // A non-null background lets outside touches reach the popup.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(true);
        // Being focusable and outside-touchable makes touches outside the window arrive as
        // ACTION_OUTSIDE, which DismissTouchListener turns into a dismiss.
        this.setOutsideTouchable(true);
        this.setContentView(this.contentView);
        this.contentView.setOnTouchListener(new DismissTouchListener(this));
    }

    /**
     * Fills one product page from its map and wires the page's buttons; a null map leaves the page
     * as inflated, with no listeners. The maid value becomes the page's spec id and decides which
     * spec option addSpecOptions preselects.
     */
    private void bindProductView(DataMap<String, Object> productMap, ImageView commodityImages, TextView name
            , TextView price, FlowLayout layout, TextView reduce, TextView plus, TextView count
            , Button determine, TextView theInventory, TextView theProPosition) {
        if (productMap != null && !productMap.equals("")) {
            if (productMap.get("gname") != null && !productMap.get("gname").equals("")) {
                name.setText(productMap.get("gname").toString());
            }

            float value;
            // A price is shown only when "price" is non-zero, and a non-zero "dprice" then
            // replaces it. For example, price 99 with dprice 79.9 shows 79.90, and price 99 with
            // dprice 0 shows 99.00. A price of 0 leaves the layout's text unchanged, whatever
            // dprice holds.
            if (productMap.get("price") != null && !productMap.get("price").equals("") && Float.parseFloat(productMap.get("price").toString()) != 0.0F) {
                if (productMap.get("dprice") == null || productMap.get("dprice").equals("") || Float.parseFloat(productMap.get("dprice").toString()) == 0.0F) {
                    value = Float.parseFloat(productMap.get("price").toString());
                    price.setText(this.context.getResources().getString(R.string.currency_symbol) + (new DecimalFormat("0.00")).format(value));
                }

                if (productMap.get("dprice") != null && !productMap.get("dprice").equals("") && Float.parseFloat(productMap.get("dprice").toString()) != 0.0F) {
                    value = Float.parseFloat(productMap.get("dprice").toString());
                    price.setText(this.context.getResources().getString(R.string.currency_symbol) + (new DecimalFormat("0.00")).format(value));
                }
            }

            String imageUrl = "";
            if (productMap.get("gimg") != null && !productMap.get("gimg").equals("")) {
                imageUrl = productMap.get("gimg").toString();
            }

            ImageLoader.displayImage(imageUrl, commodityImages, ImageView.ScaleType.CENTER_CROP);
            // Quantity starts at 1 and stock at 0. Only a positive inventory replaces the stock,
            // truncated so that "12.7" shows as 12.
            count.setText("1");
            theInventory.setText("0");
            if (productMap.get("inventory") != null && !productMap.get("inventory").equals("") && Float.parseFloat(productMap.get("inventory").toString()) > 0.0F) {
                value = Float.parseFloat(productMap.get("inventory").toString());
                int inventory = (int) value;
                theInventory.setText(inventory + "");
            }

            String proPosition = "";
            if (productMap.get("maid") != null && !productMap.get("maid").equals("")) {
                proPosition = productMap.get("maid").toString();
            }

            ArrayList<DataMap<String, String>> specList = null;
            if (productMap.get("pro") != null && !productMap.get("pro").equals("")) {
                // The pro entry holds the spec list; when it is absent, addSpecOptions shows a
                // single default option.
                specList = (ArrayList<DataMap<String, String>>) productMap.get("pro");
            }

            theProPosition.setText(proPosition);
            // Old options are cleared before the spec options are added, so binding a page again
            // does not duplicate them.
            layout.removeAllViews();
            this.addSpecOptions(specList, proPosition, layout, commodityImages, name, price, count, theInventory, theProPosition);
            reduce.setOnClickListener(new DecrementClickListener(this, count));
            plus.setOnClickListener(new IncrementClickListener(this, count, theInventory));
            // All three listeners share this page's count, stock and spec-id views, so a change
            // made by one is seen by the others.
            determine.setOnClickListener(new AddToCartClickListener(this, price, count, theInventory, theProPosition, productMap));
        }
    }

    /**
     * Appends one page per entry, including null or empty entries, which are added unbound, so the
     * page count equals the list size. This must run before ProductPagerAdapter is created from
     * pages.
     */
    final void addProductViews(ArrayList<DataMap<String, Object>> dataList) {
        for (int i = 0; i < dataList.size(); ++i) {
            View itemView = this.inflater.inflate(R.layout.qiniu_live_shopping_lay_item, null);
            ImageView commodityImages = (ImageView) itemView.findViewById(R.id.commodity_images);
            TextView name = (TextView) itemView.findViewById(R.id.name);
            TextView price = (TextView) itemView.findViewById(R.id.price);
            FlowLayout flowLayout = (FlowLayout) itemView.findViewById(R.id.id_flowlayout);
            TextView reduce = (TextView) itemView.findViewById(R.id.btn_reduce);
            TextView plus = (TextView) itemView.findViewById(R.id.btn_plus);
            TextView count = (TextView) itemView.findViewById(R.id.btn_num);
            Button determine = (Button) itemView.findViewById(R.id.btn_determine);
            TextView theInventory = (TextView) itemView.findViewById(R.id.the_inventory);
            TextView theProPosition = (TextView) itemView.findViewById(R.id.the_pro_position);
            if (dataList.get(i) != null && !dataList.get(i).equals("") && dataList.get(i).size() != 0) {
                this.bindProductView(dataList.get(i), commodityImages, name, price, flowLayout, reduce, plus, count, determine, theInventory, theProPosition);
            }

            this.pages.add(itemView);
        }

    }

    /**
     * Fills a page's FlowLayout with one checkbox per spec, or with a single always-checked
     * default option when there is no spec list. The spec whose aid equals proId starts checked in
     * the theme color and pushes its image, price, stock and id into the page. With a non-empty
     * proId every other spec is white; with an empty proId no option starts checked and the colors
     * stay as inflated.
     */
    private void addSpecOptions(ArrayList<DataMap<String, String>> specList, String proId, FlowLayout flowLayout
            , final ImageView commodity, final TextView nameView, final TextView priceView, final TextView countView
            , final TextView inventoryView, final TextView positionView) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        if (specList != null && !specList.equals("")) {
            // One list shared by every SpecSelectListener on this page. It is complete by the time
            // any option can be clicked.
            final List optionViews = new ArrayList();

            for (int i = 0; i < specList.size(); ++i) {
                View optionView = layoutInflater.inflate(R.layout.qiniu_item_single_select, flowLayout, false);
                CheckBox checkBox = (CheckBox) optionView.findViewById(R.id.single_select_chk);
                if (specList.get(i) != null && specList.get(i).get("val") != null && !specList.get(i).get("val").equals("")) {
                    // A "|" in the value is shown as a fullwidth comma.
                    String optionText = specList.get(i).get("val").replace("|", "\uff0c");
                    checkBox.setText(optionText);
                } else {
                    checkBox.setText("");
                }

                // The tag is the spec's index. SpecSelectListener uses it both to find the spec
                // and to tell the clicked option from the others.
                checkBox.setTag(i);
                if (specList.get(i) != null && proId != null && !proId.equals("")) {
                    if (specList.get(i).get("aid") != null && specList.get(i).get("aid").equals(proId)) {
                        checkBox.setChecked(true);
                        checkBox.setTextColor(AppState.themeColor);
                        if (specList.get(i).get("aimg") != null && !specList.get(i).get("aimg").equals("")) {
                            String imageUrl = specList.get(i).get("aimg");
                            ImageLoader.displayImage(imageUrl, commodity, ImageView.ScaleType.CENTER_CROP);
                        }

                        float value;
                        if (specList.get(i).get("price") != null && !specList.get(i).get("price").equals("")) {
                            value = Float.parseFloat(specList.get(i).get("price"));
                            priceView.setText(this.context.getResources().getString(R.string.currency_symbol) + (new DecimalFormat("0.00")).format(value));
                        }

                        // Quantity resets to 1 and stock to 0 before the spec's own inventory,
                        // truncated to an int, replaces the stock.
                        countView.setText("1");
                        inventoryView.setText("0");
                        positionView.setText(proId + "");
                        if (specList.get(i).get("inventory") != null && !specList.get(i).get("inventory").equals("")) {
                            value = Float.parseFloat(specList.get(i).get("inventory"));
                            int inventory = (int) value;
                            inventoryView.setText(inventory + "");
                        }
                    } else {
                        checkBox.setTextColor(Color.WHITE);
                    }
                }

                checkBox.setOnClickListener(new SpecSelectListener(this, optionViews, specList, commodity, priceView, positionView, countView, inventoryView));
                optionViews.add(optionView);
                flowLayout.addView(optionView);
            }
        } else {
            // With no specs there is a single default option, kept checked by
            // DefaultSelectListener; the page keeps the product-level price, stock and maid.
            View optionView = layoutInflater.inflate(R.layout.qiniu_item_single_select, flowLayout, false);
            String defaultText = this.context.getResources().getString(R.string.the_default);
            CheckBox checkBox = (CheckBox) optionView.findViewById(R.id.single_select_chk);
            checkBox.setTextColor(AppState.themeColor);
            checkBox.setText(defaultText);
            checkBox.setChecked(true);
            checkBox.setOnClickListener(new DefaultSelectListener(this));
            flowLayout.addView(optionView);
        }

    }

    /**
     * chatId is sent as "cid" together with the common parameters. The result arrives in
     * ProductLoadCallback.
     */
    public void loadProducts(String chatId, ViewGroup viewGroup, boolean flag) {
        // cid goes in first, so a "cid" among the common parameters would overwrite it. The
        // interface name is put last, so it always wins.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cid", chatId);
        params.putAll(CommonParams.getParams());
        params.put("interface", ApiConstants.LIVE_GOODS_INTERFACE);
        String json = JsonParser.toJson(params);
        // viewGroup is handed to CartTask unchanged; the constructor passes null.
        CartTask task = new CartTask("", this.context, viewGroup, json);
        task.execute(new ProductLoadCallback(this, task));
    }

    /**
     * Ignores every page event.
     */
    private final class NoOpPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int value) {
        }
    }

    /**
     * Serves the prebuilt product views directly, one per page. The count is a snapshot taken in
     * the constructor or in setViews, so views added to the list later are not shown until
     * setViews is called again.
     */
    final class ProductPagerAdapter extends PagerAdapter {
        private List<View> views = null;
        private int count;

        public ProductPagerAdapter(List<View> views) {
            this.views = views;
            this.count = views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Each page view is both added to the pager and returned as its key, which is why
            // isViewFromObject compares by identity. If adding throws, the exception is logged and
            // the view is still returned.
            try {
                ((ViewPager) container).addView(this.views.get(position), 0);
                this.views.get(position).setOnClickListener(new NoOpClickListener(this));
            } catch (Exception e) {
                Log.e("jordan", "exception\uff1a" + e.getMessage());
            }

            return this.views.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(this.views.get(position));
        }

        /**
         * Replaces the page list and takes a new count from it.
         */
        public void setViews(List<View> views) {
            this.views = views;
            this.count = views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return this.count;
        }
    }
}
