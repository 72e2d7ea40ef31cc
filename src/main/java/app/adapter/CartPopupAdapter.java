/*
 * Adapts a SparseArray of cart items keyed by product id. A row's position indexes the array, and
 * its item id is that key. A tap on minus or plus goes through change(), which edits the
 * fragment's cart and then redraws the goods list and the category menu.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrerel.store190.R;

import app.home.HomeQuickShopFragment;
import app.model.CartItem;
import common.AppFormats;

/**
 * The rows of the quick shop's cart popup, with minus, count and plus. A change goes to the
 * fragment's cart, and the goods list and category menu are redrawn with the new counts.
 */
public class CartPopupAdapter extends BaseAdapter {
	private final Context context;
	private final SparseArray<CartItem> items;
	private final HomeQuickShopFragment fragment;
	private final CategoryAdapter categoryAdapter;
	private final GoodsAdapter goodsAdapter;

	public CartPopupAdapter(Context context, SparseArray<CartItem> items, HomeQuickShopFragment fragment,
			CategoryAdapter categoryAdapter, GoodsAdapter goodsAdapter) {
		this.context = context;
		this.items = items;
		this.fragment = fragment;
		this.categoryAdapter = categoryAdapter;
		this.goodsAdapter = goodsAdapter;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.valueAt(position);
	}

	@Override
	public long getItemId(int position) {
		return items.keyAt(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_cart_goods, parent, false);
			// The cart row layout is shared with the goods list. The popup hides the checkbox and
			// picture once, when the row is inflated, and recycled views keep them hidden.
			view.findViewById(R.id.row_check).setVisibility(View.GONE);
			view.findViewById(R.id.row_image).setVisibility(View.GONE);
		}
		final CartItem item = items.valueAt(position);
		// The key and the item are read together for this position and captured as finals, so the
		// listeners act on the row as it is bound now. Rebinding a recycled view replaces both
		// listeners.
		final int productId = items.keyAt(position);
		((TextView) view.findViewById(R.id.row_name)).setText(item.getGoodsName());
		// A discount price above zero is shown, otherwise the list price. For example, discount
		// "0" with price "12.5" shows 12.5, and both empty show 0.
		float price = GoodsAdapter.price(item.getDiscountPrice()) > 0 ? GoodsAdapter.price(item.getDiscountPrice()) : GoodsAdapter.price(item.getPrice());
		((TextView) view.findViewById(R.id.row_price)).setText(context.getString(R.string.currency_symbol) + AppFormats.priceFormat.format(price));
		((TextView) view.findViewById(R.id.row_count)).setText(String.valueOf(item.getCount()));
		view.findViewById(R.id.row_minus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				change(0, productId, item);
			}
		});
		view.findViewById(R.id.row_plus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				change(1, productId, item);
			}
		});
		return view;
	}

	private void change(int op, int productId, CartItem item) {
		// The cart is changed first and the goods synced next. Only then are the list and the menu
		// redrawn, so they read the new counts.
		fragment.updateCartItem(op, productId, item, false);
		fragment.syncGoods(item.getGoods());
		goodsAdapter.notifyDataSetChanged();
		categoryAdapter.notifyDataSetChanged();
	}
}
