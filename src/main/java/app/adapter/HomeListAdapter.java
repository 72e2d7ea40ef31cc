package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrerel.store.ui.view.ColumnViewFocus;
import com.belrerel.store.ui.view.ColumnViewGoodToday;
import com.belrerel.store.ui.view.ColumnViewHomeHead;
import com.belrerel.store.ui.view.ColumnViewPersonalCenter;
import com.belrerel.store.ui.view.ColumnViewPersonalCenterList;
import com.belrerel.store.ui.view.ColumnViewPictures;
import com.belrerel.store.ui.view.ColumnViewPicturesEnterShop;
import com.belrerel.store.ui.view.ColumnViewRecommended;
import com.belrerel.store.ui.view.ColumnViewShoppingCartList;
import com.belrerel.store.ui.view.ColumnViewSuperBenefits;
import com.belrerel.store.ui.view.ColumnViewVideoPlay;

import app.alloc.DataMap;
import app.home.HomeFragment;

import java.util.ArrayList;

/**
 * The columns of a home menu (its "next" list), one row each, drawn by the column view that the
 * column's "mid" names; a column of another mid takes no room. The cart and mine columns also go
 * into HomeFragment's static lists, through which login and cart changes reach them; the cart
 * column reports to the fragment's handler (HomeHandler).
 */
public class HomeListAdapter extends BaseAdapter {
    /** Column kinds by mid. */
    public static final int HEAD = 5, PICTURES = 6, ENTER_SHOP = 7, FOCUS = 8, GOOD_TODAY = 9,
            RECOMMENDED = 10, SUPER_BENEFITS = 12, SHOPPING_CART = 18, PERSONAL_CENTER = 19,
            PERSONAL_CENTER_LIST = 20, VIDEO = 77;

    private final Context context;
    private final ArrayList<DataMap<String, Object>> columns;
    private final int screenWidth;
    private final Handler handler;

    public HomeListAdapter(Context context, ArrayList<DataMap<String, Object>> columns, int screenWidth, Handler handler) {
        this.context = context;
        this.columns = columns;
        this.screenWidth = screenWidth;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Each column keeps its own view (a banner turns, the cart holds its rows), so every position
    // is a view type of its own and gets its view back when it scrolls into sight again.
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            return convertView;
        }
        DataMap<String, Object> column = columns.get(position);
        int mid = column.get("mid") == null || column.get("mid").equals("") ? 0 : (int) Float.parseFloat(column.get("mid").toString());
        switch (mid) {
            case HEAD:
                ColumnViewHomeHead head = new ColumnViewHomeHead(context, null);
                head.bindData(column);
                return head;
            case PICTURES:
                ColumnViewPictures pictures = new ColumnViewPictures(context, null);
                pictures.bindData(column);
                return pictures;
            case ENTER_SHOP:
                ColumnViewPicturesEnterShop enterShop = new ColumnViewPicturesEnterShop(context, null);
                enterShop.bindData(column);
                return enterShop;
            case FOCUS:
                ColumnViewFocus focus = new ColumnViewFocus(context, null);
                focus.bindData(column);
                return focus;
            case GOOD_TODAY:
                ColumnViewGoodToday goodToday = new ColumnViewGoodToday(context, null);
                goodToday.bindData(column);
                return goodToday;
            case RECOMMENDED:
                ColumnViewRecommended recommended = new ColumnViewRecommended(context, null);
                recommended.bindData(column);
                return recommended;
            case SUPER_BENEFITS:
                ColumnViewSuperBenefits benefits = new ColumnViewSuperBenefits(context, null);
                benefits.bindData(column);
                return benefits;
            case SHOPPING_CART:
                ColumnViewShoppingCartList cart = new ColumnViewShoppingCartList(context, null);
                cart.setHandler(handler);
                HomeFragment.shoppingCartViews.add(cart);
                // The cart is loaded again now that a view shows it (HomeHandler 2 = refreshCart).
                handler.sendEmptyMessage(2);
                return cart;
            case PERSONAL_CENTER:
                ColumnViewPersonalCenter center = new ColumnViewPersonalCenter(context, null);
                HomeFragment.personalCenterViews.add(center);
                return center;
            case PERSONAL_CENTER_LIST:
                ColumnViewPersonalCenterList centerList = new ColumnViewPersonalCenterList(context, null);
                centerList.bindData(column);
                HomeFragment.personalCenterListViews.add(centerList);
                return centerList;
            case VIDEO:
                ColumnViewVideoPlay video = new ColumnViewVideoPlay(context, null);
                video.bindData(column, screenWidth, 0, position);
                return video;
            default:
                return new View(context);
        }
    }
}
