/*
 * Builds a quick-shop page from home data cached in preferences. onCreateView parses the cache,
 * renderTitleBar picks the module whose mid equals the index argument, and renderStyles inflates
 * the section for that module's mid 66 child. bindViews and setListener then turn the child's
 * category list into a menu list and a flat goods list, linked by position through
 * sectionPositions. The cart is the shared AppState.cartItems SparseArray keyed by product id;
 * updateGoodsCart, updateCartItem and clearCart change it together with each Goods' own cart
 * count, and refreshCartSummary redraws the bottom bar from it. The listener classes in this
 * package hold the fragment and read and write its package-private fields directly.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.ui.view.ColumnViewNoData;
import com.belrerel.store.ui.view.ColumnViewTitleBar;
import com.belrerel.store190.R;

import app.alloc.DataMap;
import app.ui.CartPopup;
import common.AppFormats;
import state.AppState;
import util.ViewUtils;
import app.adapter.CartPopupAdapter;
import app.adapter.CategoryAdapter;
import app.adapter.GoodsAdapter;
import app.model.CartItem;
import app.model.CategoryGroup;
import app.model.Goods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public class HomeQuickShopFragment extends BaseFragment {
	/**
	 * Set in onAttach; the views, resources and Activity casts in this class all go through it.
	 */
	Context context;
	/**
	 * Default style id, replaced in renderStyles when the style map carries a mid.
	 */
	private int styleType = 67;
	private LayoutInflater inflater;
	private View rootView;
	private RelativeLayout contentLayout;
	private LinearLayout titleLayout;
	/**
	 * Module id from the "index" argument; renderTitleBar compares it as text with each entry's
	 * mid.
	 */
	private String index;
	private String homeDataJson = "";
	/**
	 * The "result" list of the cached response; it stays null when the cache is empty or its code
	 * is not 1000.
	 */
	private ArrayList<DataMap<String, Object>> homeData = null;
	/**
	 * The style map's "cateList"; setListener reads the id, classify and goodsList keys of each
	 * entry.
	 */
	private ArrayList<DataMap<String, Object>> categoryData = null;
	ListView homeListView, menuListView;
	CategoryAdapter categoryAdapter;
	GoodsAdapter goodsAdapter;
	private RelativeLayout bottomLayout;
	private TextView totalMoney, totalLabel, buyButton, cartCountText;
	private View sectionView;
	private ImageView cartIcon;
	/**
	 * Every goods item of every non-empty category, in menu order; the goods list shows it flat,
	 * and sectionPositions stores indexes into it.
	 */
	private List<Goods> goodsList;
	/**
	 * One group per category that has at least one goods item, in the same order as
	 * sectionPositions and the menu rows.
	 */
	List<CategoryGroup> groups;
	private ViewGroup decorLayout;
	/**
	 * Rebuilt from zero by each refreshCartSummary call.
	 */
	Double totalPrice = 0.0;
	/**
	 * Entry i is the goodsList index where group i begins.
	 */
	ArrayList<Integer> sectionPositions;
	TextView titleText;
	/**
	 * Overwritten by every newInstance call, so it is the most recently created fragment, not
	 * necessarily this one. The adapters and the popup are handed their own fragment instead.
	 */
	static HomeQuickShopFragment instance;
	/**
	 * Null until the cart bar is first tapped; cart changes refresh it and dismiss it once the
	 * cart is empty.
	 */
	CartPopup popupWindow;
	/**
	 * Created in bindLists and passed to each CartPopup.
	 */
	Handler handler;
	/**
	 * Index of the group named in the title while scrolling; starts at 0 and only
	 * GoodsScrollListener changes it.
	 */
	int currentSection;
	/**
	 * Replaced on each cart tap; refreshCartSummary notifies it when it is set.
	 */
	CartPopupAdapter popupAdapter;

	/**
	 * Places the view by using the window coordinates in location as left and top margins, e.g.
	 * {120, 800} gives leftMargin 120 and topMargin 800 inside the full-window overlay.
	 */
	private View placeWithMargins(ViewGroup layout, View view, int[] location) {
		// 控制View的位置和大小
		int beginX = location[0];
		int beginY = location[1];
		LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		margins.leftMargin = beginX;
		margins.topMargin = beginY;
		view.setLayoutParams(margins);
		return view;
	}

	/**
	 * Keeping the module id in the arguments lets onCreate restore it into index, also when the
	 * system recreates the fragment.
	 */
	public static HomeQuickShopFragment newInstance(String index) {
		HomeQuickShopFragment f = new HomeQuickShopFragment();
		instance = f;
		Bundle args = new Bundle();
		args.putString("index", index);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// After super.onAttach this is the host's context, which onCreateView and renderStyles
		// cast to Activity.
		this.context = getContext();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getArguments();
		if (extras != null) {
			index = extras.getString("index");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {

		DisplayMetrics displayMetric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetric);

		// With no cached JSON, homeData stays null and renderTitleBar draws nothing, so the
		// inflated layout is shown as is.
		homeDataJson = PrefsManager.getInstance().getPrefs().getString("HomeData_LIST","");
		if (homeDataJson != null && !homeDataJson.equals("")) {

			HashMap<String, ?> returnObj = JsonParser
					.fromJson(homeDataJson, new HomeDataCallback(this));
			if (returnObj != null && !returnObj.equals("")) {
				if (returnObj.get("code") != null&& !returnObj.get("code").equals("")) {
					// Going through Double accepts the code written either as "1000" or as
					// "1000.0".
					Double code = Double.valueOf(returnObj.get("code").toString());
					if (code.intValue() == 1000) {
						if (returnObj.get("result") != null&& !returnObj.get("result").equals("")) {
							homeData = (ArrayList<DataMap<String, Object>>) returnObj.get("result");
						}
					}
				}
			}
		}
		rootView = inflater.inflate(R.layout.home_page_category_lay, null);
		titleLayout = (LinearLayout) rootView.findViewById(R.id.home_page_title);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.view_style_layout);
		renderTitleBar(homeData, index);

		return rootView;
	}

	/**
	 * Finds the first entry whose mid text equals pos exactly, so "3" does not match "3.0"; that
	 * entry replaces the title bar and the content, and the loop stops there.
	 */
	private void renderTitleBar(ArrayList<DataMap<String, Object>> data,String pos) {

		if (data != null && !data.equals("") && data.size() != 0) {

			for (int i = 0; i < data.size(); i++) {
				int mid = 0;
				DataMap<String, Object> title = null;
				String mname = "";

				if (data != null && data.get(i).get("mid") != null
						&& !data.get(i).get("mid").equals("")) {
					if (data.get(i).get("mid").toString().equals(pos)) {
						// The matched mid goes through Float so text such as "3.0" still yields 3
						// for the title bar.
						mid = (int) Float.parseFloat(data.get(i).get("mid").toString());
						titleLayout.removeAllViews();

						if (data.get(i).get("title") != null&& !data.get(i).get("title").equals("")) {
							title = (DataMap<String, Object>) data.get(i).get("title");
						}
						if (data.get(i).get("mname") != null&& !data.get(i).get("mname").equals("")) {
							mname = data.get(i).get("mname").toString();
						}

						ColumnViewTitleBar titleBar = new ColumnViewTitleBar(this.context,null);
						titleBar.setData(title, mname, mid);
						titleLayout.addView(titleBar);
						contentLayout.removeAllViews();

						// An entry without "next" gets the no-data view in place of a style
						// section.
						if (data.get(i).get("next") != null && !data.get(i).get("next").equals("")) {

							ArrayList<DataMap<String, Object>> nextData = (ArrayList<DataMap<String, Object>>) data.get(i).get("next");

							renderStyles(nextData);
						} else {
							ColumnViewNoData noDataView = new ColumnViewNoData(this.context,null);
							noDataView.bindData(null);
							contentLayout.addView(noDataView);
						}

						break;

					}
				}
			}
		}
	}

	/**
	 * Builds the section from the first entry whose "mid" parses to 66 and stops there, even if
	 * that entry has no usable "next". If no entry has that mid, the cleared content layout stays
	 * empty.
	 */
	private void renderStyles(ArrayList<DataMap<String, Object>> nextData) {

		if (nextData != null && !nextData.equals("")&& nextData.size() != 0) {

			for (int j = 0; j < nextData.size(); j++) {
				if (nextData.get(j) != null && nextData.get(j).get("mid")!= null && !nextData.get(j).get("mid").equals("")) {
					int mid = (int) Float.parseFloat(nextData.get(j).get("mid").toString());

					if (mid == 66) {

						DataMap<String, Object> styleData = null;

						if (nextData.get(j).get("next") != null&& !nextData.get(j).get("next").equals("")) {
							styleData = (DataMap<String, Object>) nextData.get(j).get("next");

							if (styleData != null && !styleData.equals("")&& styleData.size() != 0) {

								// The inflater given to onCreateView is not kept, so one is taken
								// from the Activity here.
								inflater = ((Activity) this.context).getLayoutInflater();

								if (styleData.get("mid") != null&& !styleData.get("mid").equals("")) {
									// Keeps the 67 default unless the style map supplies a mid.
									styleType = (int) Float.parseFloat(styleData.get("mid").toString());

								}

								// Order matters: bindViews needs sectionView inflated, and
								// setListener needs those views plus categoryData.
								sectionView = inflater.inflate(R.layout.home_page_sugoo_style_lay, null);
								this.bindViews();
								contentLayout.addView(sectionView);

								if (styleData.get("cateList") != null&& !styleData.get("cateList").equals("")) {
									categoryData = (ArrayList<DataMap<String, Object>>) styleData.get("cateList");

								}

								// setListener builds nothing when categoryData is null or empty,
								// leaving the bar in its empty-cart state with no lists.
								this.setListener();

							}
						}

						break;
					}
				}
			}
		} else {
			// A null or empty child list shows the no-data placeholder.
			ColumnViewNoData noDataView = new ColumnViewNoData(context,null);
			noDataView.bindData(null);
			contentLayout.addView(noDataView);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Applies the shared AppState.style to the status bar each time the fragment starts.
		ActivityStyleUtil.setStatusBarColor(this.context, AppState.style);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only when the "SugooCar" preference is true, the shared cart exists and is empty and
		// this tab has its goods: clearCart needs goodsList, the cart and the summary views, which
		// setListener and bindViews create.
		if (PrefsManager.getInstance().getPrefs().getBoolean("SugooCar", false)
				&& AppState.cartItems != null && AppState.cartItems.size() == 0 && goodsList != null) {
			clearCart();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Looks up the section's views and puts the bar into its empty-cart state; refreshCartSummary
	 * later switches it by the cart contents.
	 */
	private void bindViews() {
		menuListView = (ListView) sectionView.findViewById(R.id.lv_menu);
		homeListView = (ListView) sectionView.findViewById(R.id.lv_home);
		titleText = (TextView) sectionView.findViewById(R.id.tv_titile);
		bottomLayout = (RelativeLayout) sectionView.findViewById(R.id.rl_bottom);
		totalLabel = (TextView) sectionView.findViewById(R.id.the_total);
		totalMoney = (TextView) sectionView.findViewById(R.id.tv_totle_money);
		buyButton = (TextView) sectionView.findViewById(R.id.the_buy);
		cartCountText = (TextView) sectionView.findViewById(R.id.bv_unm);
		cartIcon = (ImageView) sectionView.findViewById(R.id.tv_car);

		// Both lists get 50dp of bottom padding so their last rows can scroll clear of the bottom
		// area.
		menuListView.setPadding(0, 0, 0, ViewUtils.dip2px(context, 50.0F));
		homeListView.setPadding(0, 0, 0, ViewUtils.dip2px(context, 50.0F));
		totalLabel.setTextColor(AppState.emptyTextColor);
		totalLabel.setText(this.context.getResources().getString(R.string.shoppingcart_isempty));
		totalMoney.setVisibility(View.GONE);
		buyButton.setVisibility(View.GONE);
		cartIcon.setImageResource(R.drawable.ksgw_gwc);
	}

	/**
	 * Recomputes item count and total from AppState.cartItems, redraws the bar and notifies every
	 * adapter that exists. bindViews must have run, since the summary views are written without
	 * null checks.
	 */
	void refreshCartSummary(boolean bind) {
		totalPrice = 0.0;
		int totalCount = 0;

		for (int i = 0; i < AppState.cartItems.size(); i++) {
			CartItem item = AppState.cartItems.valueAt(i);
			totalCount += item.getCount();
			float dPrice = 0;
			float cudPrice = 0;
			float sPrice = 0;
			// A discount of "0" or "" is treated as unset.
			if (item.getDiscountPrice() != null && !item.getDiscountPrice().equals("")&& Float.parseFloat(item.getDiscountPrice()) != 0) {
				dPrice = Float.parseFloat(item.getDiscountPrice());
			}
			if (item.getPrice() != null && !item.getPrice().equals("")&& Float.parseFloat(item.getPrice()) != 0) {
				sPrice = Float.parseFloat(item.getPrice());
			}

			// the discount price wins when it is set
			cudPrice = dPrice > 0 ? dPrice : sPrice;

			// Example: count 3, discount "8.5", price "10" adds 25.5; with discount "0" it adds
			// 30.
			totalPrice += item.getCount() * cudPrice;
		}

		// The total text is set even when it is zero, though the empty case below hides it.
		totalMoney.setText(this.context.getResources().getString(R.string.currency_symbol)+ AppFormats.priceFormat.format(totalPrice));

		// A count under 1 hides the badge, total and buy button and shows the empty-cart label.
		if (totalCount < 1) {
			cartCountText.setVisibility(View.GONE);
			totalLabel.setTextColor(AppState.emptyTextColor);
			totalLabel.setText(this.context.getResources().getString(R.string.shoppingcart_isempty));
			totalMoney.setVisibility(View.GONE);
			buyButton.setVisibility(View.GONE);
			cartIcon.setImageResource(R.drawable.ksgw_gwc);
		} else {
			cartCountText.setVisibility(View.VISIBLE);
			totalLabel.setTextColor(AppState.mainTextColor);
			totalLabel.setText(this.context.getResources().getString(R.string.the_total));
			totalMoney.setVisibility(View.VISIBLE);
			buyButton.setVisibility(View.VISIBLE);
			cartIcon.setImageResource(R.drawable.ksgw_gwc2);
		}
		cartCountText.setText(String.valueOf(totalCount));
		// The adapters are null until bindLists runs.
		if (goodsAdapter != null) {
			goodsAdapter.notifyDataSetChanged();
		}
		if (categoryAdapter != null) {
			categoryAdapter.notifyDataSetChanged();
		}
		if (popupAdapter != null) {
			popupAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Turns categoryData into Goods and CategoryGroup objects and wires the lists. It also
	 * replaces AppState.cartItems with a new empty SparseArray, so any earlier cart is dropped.
	 */
	private void setListener() {
		if (categoryData != null && categoryData.size() != 0) {
			groups = new ArrayList<CategoryGroup>();
			goodsList = new ArrayList<Goods>();
			AppState.cartItems = new SparseArray<CartItem>();

			for (int i = 0; i < categoryData.size(); i++) {
				CategoryGroup group = new CategoryGroup();
				String cid = "";
				String cname = "";
				ArrayList<DataMap<String, Object>> gl = null;
				List<Goods> gList = null;
				if (categoryData.get(i).get("id") != null
						&& !categoryData.get(i).get("id").equals("")) {
					cid = categoryData.get(i).get("id").toString();
				}
				group.setId(cid);

				if (categoryData.get(i).get("classify") != null
						&& !categoryData.get(i).get("classify").equals("")) {
					cname = categoryData.get(i).get("classify").toString();
				}
				group.setName(cname);

				if (categoryData.get(i).get("goodsList") != null
						&& !categoryData.get(i).get("goodsList").equals("")) {
					gl = (ArrayList<DataMap<String, Object>>) categoryData.get(i).get("goodsList");
				}

				if (gl != null && gl.size() != 0) {
					gList = new ArrayList<Goods>();

					for (int j = 0; j < gl.size(); j++) {
						Goods bean = new Goods();
						String gid = "";
						String gname = "";
						String gimg = "";
						String price = "";
						String dprice = "";
						// Missing or empty fields fall back to "", except sales, which falls back
						// to "0".
						String sales = "0";
						String isattr = "";

						// Each bean carries its category's id and name; sectionPositions and
						// syncGoods match on that name.
						bean.setCategoryName(cname);
						bean.setCartCount(0);
						bean.setCategoryId(cid);

						if (gl.get(j).get("gid") != null&& !gl.get(j).get("gid").equals("")) {
							gid = gl.get(j).get("gid").toString();
						}
						bean.setGoodsId(gid);

						if (gl.get(j).get("gname") != null&& !gl.get(j).get("gname").equals("")) {
							gname = gl.get(j).get("gname").toString();
						}
						bean.setName(gname);

						if (gl.get(j).get("gimg") != null&& !gl.get(j).get("gimg").equals("")) {
							gimg = gl.get(j).get("gimg").toString();
						}
						bean.setImage(gimg);

						if (gl.get(j).get("price") != null&& !gl.get(j).get("price").equals("")) {
							price = gl.get(j).get("price").toString();
						}
						// An empty price becomes "0.00", while an empty dprice stays "" and
						// refreshCartSummary treats it as no discount.
						bean.setPrice((price.equals("") ? "0.00" : price));

						if (gl.get(j).get("dprice") != null&& !gl.get(j).get("dprice").equals("")) {
							dprice = gl.get(j).get("dprice").toString();
						}
						bean.setDiscountPrice(dprice);

						if (gl.get(j).get("sales") != null&& !gl.get(j).get("sales").equals("")) {
							sales = gl.get(j).get("sales").toString();
						}
						bean.setSales(sales);

						if (gl.get(j).get("isattr") != null&& !gl.get(j).get("isattr").equals("")) {
							isattr = gl.get(j).get("isattr").toString();
						}
						bean.setIsAttr(isattr);
						// The same bean goes into goodsList and into the group's list, so a cart
						// count set through one is seen through the other.
						goodsList.add(bean);
						gList.add(bean);
					}

					// A category with no goods gets no group and so no menu row.
					group.setGoodsList(gList);
					groups.add(group);
				}
			}

			// first goods position of each category
			sectionPositions = new ArrayList<Integer>();
			// A section starts wherever the category name changes; e.g. categories A, A, B, C give
			// [0, 2, 3]. Two neighbouring categories with the same name share one entry.
			for (int i = 0; i < goodsList.size(); i++) {
				if (i == 0) {
					sectionPositions.add(i);
				} else {
					if (!TextUtils.equals(goodsList.get(i).getCategoryName(),goodsList.get(i - 1).getCategoryName())) {
						sectionPositions.add(i);
					}
				}
			}
			bindLists();
		}

	}

	/**
	 * The title starts from the first group's name; it stays blank when no category has goods.
	 */
	private void bindLists() {
		if (groups.size() != 0) {
			titleText.setText(groups.get(0).getName());
		}
		categoryAdapter = new CategoryAdapter(this.context, groups);
		menuListView.setAdapter(categoryAdapter);
		menuListView.setOnItemClickListener(new CategoryMenuClickListener(this));

		goodsAdapter = new GoodsAdapter(this.context, goodsList,categoryAdapter,this);
		homeListView.setAdapter(goodsAdapter);
		homeListView.setOnScrollListener(new GoodsScrollListener(this));

		// Every listener keeps this fragment and reads its fields when it fires.
		bottomLayout.setOnClickListener(new CartClickListener(this));
		// The handler must exist before the cart bar is tapped, because CartClickListener passes
		// it to CartPopup.
		handler = new CartHandler(this);
		buyButton.setOnClickListener(new CheckoutClickListener(this));
	}

	// transparent layer on the decor view that hosts the flying view
	private ViewGroup createOverlayLayout() {
		ViewGroup localViewGroup = (ViewGroup) ((Activity) this.context)
				.getWindow().getDecorView();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout localLinearLayout = new LinearLayout(this.context);
		localLinearLayout.setLayoutParams(params);
		// Each call adds another overlay with this id to the decor view; the flying view is later
		// hidden but stays in it.
		localLinearLayout.setId(Integer.MAX_VALUE - 1);
		localLinearLayout.setBackgroundResource(android.R.color.transparent);
		localViewGroup.addView(localLinearLayout);
		return localLinearLayout;
	}

	/**
	 * Reads the count from the Goods linked to the cart item, not the item's own count, and
	 * returns 0 when productId has no entry. AppState.cartItems must be set.
	 */
	public int getCartCount(int productId) {
		CartItem item = AppState.cartItems.get(productId);
		if (item == null || item.getGoods() == null)
			return 0;

		return item.getGoods().getCartCount();
	}

	/**
	 * Empties the shared cart, zeroes the count of every goods item and closes the popup, then
	 * redraws the bar. goodsList must already be built by setListener.
	 */
	public void clearCart() {
		AppState.cartItems.clear();
		if (goodsList.size() > 0) {
			for (int i = 0; i < goodsList.size(); i++) {
				goodsList.get(i).setCartCount(0);
			}
		}

		if (popupWindow != null) {
			popupWindow.updateItems(AppState.cartItems);
			// After the clear the cart is empty, so an open popup is always dismissed.
			if (AppState.cartItems == null || AppState.cartItems.size() == 0) {
				popupWindow.dismiss();
			}
		}
		refreshCartSummary(true);
	}

	/**
	 * Changes an existing cart entry: op 0 removes one unit, op 1 adds one, and any other op
	 * changes nothing. In every case the popup and the summary are refreshed.
	 */
	public void updateCartItem(int op, int productId, CartItem item,
			boolean animate) {

		if (item != null && item.getGoods() != null) {
			Goods bean = item.getGoods();

			if (op == 0) {
				// A count of 0 or 1 removes the entry rather than going below 1; e.g. count 1
				// removes it, count 3 becomes 2.
				if (item.getCount() < 2) {
					item.setCount(0);
					AppState.cartItems.remove(productId);
				} else
					item.setCount(item.getCount() - 1);

				// The goods' own count follows, floored at 0.
				int count = bean.getCartCount();
				if (count < 2)
					bean.setCartCount(0);
				else
					bean.setCartCount(count - 1);
			} else if (op == 1) {
				item.setCount(item.getCount() + 1);
				bean.setCartCount(bean.getCartCount() + 1);
			}
		}

		if (popupWindow != null) {
			popupWindow.updateItems(AppState.cartItems);
			if (AppState.cartItems == null || AppState.cartItems.size() == 0) {
				popupWindow.dismiss();
			}
		}
		refreshCartSummary(animate);
	}

	/**
	 * Adds or removes one unit of a goods item by productId, creating the CartItem on the first
	 * add from gid, gname and both prices. Removing a product that is not in the cart does
	 * nothing. Views are not redrawn here; FlyAnimationListener calls refreshCartSummary when a
	 * fly animation ends.
	 */
	public void updateGoodsCart(int op, int productId, Goods bean,
			String gid, String gname, float gprice, float dprice, boolean animate) {

		CartItem item = AppState.cartItems.get(productId);

		if (op == 0) {
			if (item != null) {
				if (item.getCount() < 2) {
					item.setCount(0);

					AppState.cartItems.remove(productId);
				} else
					item.setCount(item.getCount() - 1);

				int count = bean.getCartCount();
				if (count < 2)
					bean.setCartCount(0);
				else
					bean.setCartCount(count - 1);
			}
		} else if (op == 1) {
			bean.setCartCount(bean.getCartCount() + 1);
			if (item == null) {
				item = new CartItem();

				item.setGoodsId(gid);
				item.setGoodsName(gname);
				item.setPrice(String.valueOf(gprice));
				// A dprice of 0.0f is stored as "0.0", which refreshCartSummary parses as zero and
				// ignores.
				item.setDiscountPrice(String.valueOf(dprice));
				item.setCount(1);
				item.setGoods(bean);
				// SparseArray.append is fastest for a key above all existing ones, and still
				// places a smaller key in its sorted position.
				AppState.cartItems.append(productId, item);
			} else
				item.setCount(item.getCount() + 1);
		}

	}
	/**
	 * Moves v into a new overlay at the window position location, then animates it between there
	 * and the cart icon's height at window x 40. op 0 flies from the cart to the item, op 1 from
	 * the item to the cart. Example: location {300, 900} with the cart at y 1700 gives endX -260
	 * and endY 800 for op 1.
	 */
	public void animateToCart(View v, int[] location, int op) {
		decorLayout = null;
		int startX = 0;
		int startY = 0;
		int endX = 0;
		int endY = 0;
		decorLayout = createOverlayLayout();
		decorLayout.addView(v);

		View view = placeWithMargins(decorLayout, v, location);
		if (op == 0) {
			int[] cartLocation = new int[2];
			cartIcon.getLocationInWindow(cartLocation);
			startX = 0 - location[0] + 40;
			startY = cartLocation[1] - location[1];
		} else if (op == 1) {
			int[] cartLocation = new int[2];
			cartIcon.getLocationInWindow(cartLocation);
			endX = 0 - location[0] + 40;
			endY = cartLocation[1] - location[1];
		}

		// Separate X and Y translations let X move linearly while Y accelerates, so the path
		// curves.
		TranslateAnimation mTranslateAnimationX = new TranslateAnimation(startX,endX, 0, 0);
		mTranslateAnimationX.setInterpolator(new LinearInterpolator());
		mTranslateAnimationX.setRepeatCount(0);
		mTranslateAnimationX.setFillAfter(true);

		TranslateAnimation mTranslateAnimationY = new TranslateAnimation(0,0, startY, endY);
		mTranslateAnimationY.setInterpolator(new AccelerateInterpolator());
		mTranslateAnimationY.setRepeatCount(0);
		mTranslateAnimationY.setFillAfter(true);

		AnimationSet mAnimationSet = new AnimationSet(false);
		mAnimationSet.setFillAfter(false);
		mAnimationSet.addAnimation(mTranslateAnimationY);
		mAnimationSet.addAnimation(mTranslateAnimationX);
		mAnimationSet.setDuration(400);
		view.startAnimation(mAnimationSet);
		// When the set ends, FlyAnimationListener hides v and redraws the cart summary.
		mAnimationSet.setAnimationListener(new FlyAnimationListener(this,v));
	}
	/**
	 * Copies the goods' cart count onto the item with the same goods id, in the first group whose
	 * name matches the goods' category name. It returns after that group even if no id matches,
	 * and needs groups from setListener.
	 */
	public void syncGoods(Goods goods){
		for(int i=0; i<groups.size(); i++){
			if(TextUtils.equals(groups.get(i).getName(), goods.getCategoryName())){
				for(int j=0; j<groups.get(i).getGoodsList().size(); j++){
					if(TextUtils.equals(groups.get(i).getGoodsList().get(j).getGoodsId(), goods.getGoodsId())){
						groups.get(i).getGoodsList().get(j).setCartCount(goods.getCartCount());
						return;
					}
				}
				return;
			}
		}	
	}
}
