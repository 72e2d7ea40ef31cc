/*
 * Bottom-sheet popup that lists the cart. The constructor inflates the sheet, wires its click and
 * touch listeners, measures it once and sets the list adapter. Callers then pass the cart to
 * updateItems, which totals the price and unit count and switches between the empty and filled
 * looks. A show method then opens the popup. The helper listeners read package fields directly:
 * handler for clearing, totalPrice for checkout and listContainer for dismissing on an outside
 * release.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrerel.store190.R;

import common.AppFormats;
import state.AppState;
import util.ViewUtils;
import app.adapter.CartPopupAdapter;
import app.model.CartItem;

public class CartPopup extends PopupWindow {

	private View rootView;
	private RelativeLayout clearView,bottomBar;
	private ListView listView;
	/**
	 * Supplied by the caller; CartClearListener posts its clear message here.
	 */
	Handler handler;
	private TextView totalMoneyView,buyButton,countView,totalLabel;
	private ImageView cartIcon;
	/**
	 * Recomputed by updateItems and read by CartCheckoutListener, which refuses checkout when it
	 * is zero or less.
	 */
	Double totalPrice=0.0;
	LinearLayout listContainer;
	private Context context;
	/**
	 * Measured once at setup, before any items are set. showAbove and showCenteredAbove use these
	 * values for their offsets.
	 */
	private int width,height ;
	
	public CartPopup(Context context,int layout,Handler handler,CartPopupAdapter adapter) {
		super(context);
		this.context=context;
		this.handler=handler;
		// initViews must run first, because setupWindow measures rootView and attaches a listener
		// to it, and rootView only exists after inflation.
		initViews(context);
		setupWindow(layout);
		listView.setAdapter(adapter);
	}

	private void setupWindow(int layout) {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimationWindow);
		setBackgroundDrawable(new ColorDrawable(0x30000000));
		setOutsideTouchable(true);
		// Measuring with zero (unspecified) specs yields the sheet's natural size, taken before
		// any list rows exist.
		rootView.measure(0, 0);
		height=rootView.getMeasuredHeight();
		width=rootView.getMeasuredWidth();
		rootView.setOnTouchListener(new CartTouchListener(this));
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.sugoo_bottom_sheet, null);
		listContainer= (LinearLayout) rootView.findViewById(R.id.pop_layout);
		clearView = (RelativeLayout) rootView.findViewById(R.id.the_clear);
		listView = (ListView) rootView.findViewById(R.id.lv_product);
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.rl_bottom);
		totalLabel = (TextView) rootView.findViewById(R.id.the_total);
		totalMoneyView = (TextView) rootView.findViewById(R.id.tv_totle_money);
		buyButton = (TextView) rootView.findViewById(R.id.the_buy);
		countView = (TextView) rootView.findViewById(R.id.bv_unm);
		cartIcon = (ImageView) rootView.findViewById(R.id.tv_car);

		// Leaves 50dp of space below the last list row.
		listView.setPadding(0, 0, 0, ViewUtils.dip2px(context, 50.0F));

		bottomBar.setOnClickListener(new CartBottomDismissListener(this));
		
		clearView.setOnClickListener(new CartClearListener(this));
		
		buyButton.setOnClickListener(new CartCheckoutListener(this,context));

		setContentView(rootView);
	}

	public void updateItems(SparseArray<CartItem> items) {
		// A null or empty cart closes the popup and leaves every label as it was.
		if (items == null || items.size() == 0) {
			dismiss();
		}
		else {
			totalPrice=0.0;
			// Above four entries the list is capped at 300dp and scrolls; otherwise it takes the
			// rows' own height.
			if (items.size() > 4) {
				ViewUtils.setViewHeight(listView, ViewUtils.dip2px(context, 300.0F));
			}
			else {
				ViewUtils.setViewHeight(listView, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			// Total units across all entries, not the number of entries; countView shows it.
			int size = 0;
			for (int i = 0; i < items.size(); i++) {
				CartItem carts = items.valueAt(i);
				float dpri = 0, pri = 0;
				size += carts.getCount();
				// Empty or zero price strings count as no price, and a non-numeric string makes
				// Float.parseFloat throw.
				if (carts.getDiscountPrice() != null && !carts.getDiscountPrice().equals("") && Float.parseFloat(carts.getDiscountPrice()) != 0) {
					dpri = Float.parseFloat(carts.getDiscountPrice());
				}
				if (carts.getPrice() != null && !carts.getPrice().equals("") && Float.parseFloat(carts.getPrice()) != 0) {
					pri = Float.parseFloat(carts.getPrice());
				}
				// A positive discount price wins over the list price: count 2 with price "10" and
				// discount "8" adds 16, and with discount "0" it adds 20.
				if (dpri > 0) {
					totalPrice += carts.getCount() * dpri;
				}
				else {
					totalPrice += carts.getCount() * pri;
				}
			}
			totalMoneyView.setText(context.getResources().getString(R.string.currency_symbol) + AppFormats.priceFormat.format(totalPrice));
			// Entries exist but their counts sum below 1, so the sheet shows its empty state and
			// hides the total and the buy button.
			if (size < 1) {
				countView.setVisibility(View.GONE);
				totalLabel.setTextColor(AppState.emptyTextColor);
				totalLabel.setText(context.getResources().getString(R.string.shoppingcart_isempty));
				totalMoneyView.setVisibility(View.GONE);
				buyButton.setVisibility(View.GONE);
				cartIcon.setImageResource(R.drawable.ksgw_gwc);
			}
			else {
				countView.setVisibility(View.VISIBLE);
				totalLabel.setTextColor(AppState.totalTextColor);
				totalLabel.setText(context.getResources().getString(R.string.the_total));
				totalMoneyView.setVisibility(View.VISIBLE);
				buyButton.setVisibility(View.VISIBLE);
				cartIcon.setImageResource(R.drawable.ksgw_gwc2);
			}
			countView.setText(String.valueOf(size));
		}
	}
	
	/**
	 * 向上显示
	 * @param v
	 */
	public void showAbove(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// No gravity places the popup by screen coordinates. Its bottom lands on v's top, shifted
		// left by half the popup width.
		showAtLocation(v, Gravity.NO_GRAVITY, location[0] - width / 2, location[1] - height);
	}

	/**
	 * 水平居中显示在控件上方
	 * @param v
	 */
	public void showCenteredAbove(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// Centres the popup over v and lifts it another 50dp. With v at x 100, v's width 200 and a
		// popup width of 400, x = 100 + 100 − 200 = 0.
		showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - width / 2, location[1] - height-ViewUtils.dip2px(context, 50.0F));
	}
	
	/**
	 * 在底部显示
	 * @param view
	 */
	public void showAtBottom(View view) {
		// Bottom gravity ignores the anchor's position; the view only supplies the window token.
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
}
