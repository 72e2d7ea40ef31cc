/*
 * Binds Goods rows and asks the fragment for each position's cart count, so the counts shown here
 * come from the fragment's cart. price() is package-visible and CartPopupAdapter uses it too, so
 * both pick prices the same way. change() updates the cart, hands a new dot to the fragment's
 * flight animation, and redraws this list and the category menu.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.belrerel.store190.R;

import app.home.HomeQuickShopFragment;
import app.model.Goods;
import common.AppFormats;
import image.ImageLoader;

/**
 * The quick shop's goods, with minus, count and plus. A goods' product id in the cart is its
 * position in this list. Plus and minus change the cart at once and fly a dot between the row and
 * the cart icon; the cart summary follows when it lands.
 */
public class GoodsAdapter extends BaseAdapter {
	private final Context context;
	private final List<Goods> goodsList;
	private final CategoryAdapter categoryAdapter;
	private final HomeQuickShopFragment fragment;

	public GoodsAdapter(Context context, List<Goods> goodsList, CategoryAdapter categoryAdapter, HomeQuickShopFragment fragment) {
		this.context = context;
		this.goodsList = goodsList;
		this.categoryAdapter = categoryAdapter;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the product id that the cart uses.
		return position;
	}

	static float price(String text) {
		// Null and empty text read as 0, so an absent discount price falls back to the list price.
		// Any other text must be a number that Float.parseFloat accepts.
		return text == null || text.equals("") ? 0 : Float.parseFloat(text);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_cart_goods, parent, false);
			// Only the checkbox is hidden here; the picture stays, unlike in the cart popup.
			view.findViewById(R.id.row_check).setVisibility(View.GONE);
		}
		final Goods goods = goodsList.get(position);
		ImageLoader.displayImage(goods.getImage(), (ImageView) view.findViewById(R.id.row_image), ImageView.ScaleType.CENTER_CROP);
		((TextView) view.findViewById(R.id.row_name)).setText(goods.getName());
		((TextView) view.findViewById(R.id.row_info)).setText(goods.getSales());
		float shown = price(goods.getDiscountPrice()) > 0 ? price(goods.getDiscountPrice()) : price(goods.getPrice());
		((TextView) view.findViewById(R.id.row_price)).setText(context.getString(R.string.currency_symbol) + AppFormats.priceFormat.format(shown));
		// The count is read fresh on each bind, so notifyDataSetChanged after a cart change is
		// enough to update it.
		int count = fragment.getCartCount(position);
		TextView countView = (TextView) view.findViewById(R.id.row_count);
		countView.setText(String.valueOf(count));
		// INVISIBLE rather than GONE keeps the space of the count and the minus button in the row
		// when the count is 0.
		countView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
		View minus = view.findViewById(R.id.row_minus);
		minus.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
		minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				change(v, position, goods, 0);
			}
		});
		view.findViewById(R.id.row_plus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				change(v, position, goods, 1);
			}
		});
		return view;
	}

	/** op 1 adds one, op 0 takes one away. */
	private void change(View button, int position, Goods goods, int op) {
		fragment.updateGoodsCart(op, position, goods, goods.getGoodsId(), goods.getName(),
				price(goods.getPrice()), price(goods.getDiscountPrice()), true);
		int[] location = new int[2];
		// The tapped button's position in the window is handed to animateToCart along with the new
		// dot.
		button.getLocationInWindow(location);
		ImageView dot = new ImageView(context);
		dot.setImageResource(R.drawable.ksgw_gwc2);
		fragment.animateToCart(dot, location, op);
		notifyDataSetChanged();
		// The menu is redrawn too, because its badges sum the cart counts of each group's goods.
		categoryAdapter.notifyDataSetChanged();
	}
}
