/*
 * Shows one product's detail page: a square image pager with dot indicators, name and price
 * fields, a web-loaded detail section inside a pull-up scroller, and a bottom bar for cart,
 * purchase and sharing. onCreate reads the gid and pid extras, measures the screen and wires every
 * view and listener, and each onStart sends a detail request through ApiRequestTask with a
 * GoodsDetailsCallback. Package-visible fields such as price, stock, popupData, specSelected and
 * the share strings are the state that those helpers and the bottom-bar buttons share. The cart
 * and buy buttons act only once specSelected is true, so the first tap opens the spec popup
 * instead.
 */
package com.belrerel.store.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.ui.view.loadmore.PullUpToLoadMore;
import com.belrerel.store190.R;

import api.ApiConstants;
import api.CommonParams;
import app.alloc.DataMap;
import image.ImageLoader;
import app.ui.ProductSkuPopup;
import share.ShareUtils;
import state.AppState;
import app.store.task.ApiRequestTask;
import util.CartHelper;
import util.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A single onClick switch handles every clickable view registered in initViews, dispatching on the
 * view id.
 */
public class GoodsDetailsActivity extends BaseActivity implements
		OnClickListener {

	private ImageView[] dotViews;
	private ImageView currentDot;
	private ViewPager viewPager;
	private PullUpToLoadMore loadMoreView;
	private RelativeLayout returnBtn, switchBtn;
	private ImageView switchImage;
	private TextView titleName;
	private LinearLayout kefuLayout, shoppingCartLayout;
	private Button returnToTopBtn;
	private RelativeLayout shopAttributesLayout;
	private TextView addToCartBtn,buyBtn;
	private WebView webView;
	ImageView cartAnimIcon;
	private Animation cartAnim;
	View rootView;
	private ProductSkuPopup specPopup;
	private Handler handler;
	/**
	 * Stays empty when the gid extra is missing or empty, and is then sent as the gid of the
	 * detail request and of the purchase intent.
	 */
	String goodsId = "";
	ArrayList<String> imageUrls = null;
	private List<View> pageViews = null;

	TextView viewDetailsText;
	ViewGroup dotContainer;
	TextView goodsName, goodsContent, priceText, priceDecimalText, originalPriceText, shopAttributesText;
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * Checked by both the cart and buy paths. At the default 0, both paths show a toast and stop.
	 */
	float price = 0.00f;
	/**
	 * A stock of zero or less blocks both the cart and buy paths, and the check runs after the
	 * price check.
	 */
	int stock = 0;
	TextView cartCountText;
	
	/** 屏幕宽度 **/
	private int screenWidth;
	
	/**
	 * While this is null or empty, showSpecPopup returns without showing anything.
	 */
	ArrayList<DataMap<String, Object>> popupData = null;
	
	private PageAdapter pageAdapter;
	String productId = "";

	/**
	 * Set to true before showSpecPopup runs, so it becomes true even when the popup is skipped for
	 * lack of data. The next cart or buy tap then goes straight to the price, stock and login
	 * checks.
	 */
	boolean specSelected = false;
	
	String shareTitle = "";
	String shareContent = "";
	String shareImageUrl = "";

	private void initViews() {
		rootView = findViewById(R.id.detail_layout);
		returnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		switchBtn = (RelativeLayout) findViewById(R.id.single_double_switch);
		switchImage = (ImageView) findViewById(R.id.single_double_image);
		titleName=(TextView) findViewById(R.id.title_name);
		titleName.setText(getResources().getString(
				R.string.goods_details));
		switchBtn.setVisibility(View.VISIBLE);
		switchImage.setImageResource(R.drawable.spxq_fx2x);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		dotContainer = (ViewGroup) findViewById(R.id.viewGroup);

		goodsName = (TextView) findViewById(R.id.goods_name);
		goodsContent = (TextView) findViewById(R.id.goods_content);
		priceText = (TextView) findViewById(R.id.price);
		priceDecimalText = (TextView) findViewById(R.id.price_decimal_part);
		originalPriceText = (TextView) findViewById(R.id.original_price);

		shopAttributesLayout = (RelativeLayout) findViewById(R.id.shop_attributes_lay);
		shopAttributesText = (TextView) findViewById(R.id.shop_attributes);
		kefuLayout = (LinearLayout) findViewById(R.id.kefu);
		shoppingCartLayout = (LinearLayout) findViewById(R.id.shopping_cart);
		addToCartBtn = (TextView) findViewById(R.id.addto_cart);
		buyBtn = (TextView) findViewById(R.id.buy);
		cartCountText = (TextView) findViewById(R.id.detail_shopping_new);
		cartAnimIcon = (ImageView) findViewById(R.id.cart_anim_icon);
		loadMoreView = (PullUpToLoadMore) findViewById(R.id.ptlm);
		viewDetailsText = (TextView) findViewById(R.id.view_details);
		returnToTopBtn = (Button)findViewById(R.id.return_to_top);
		webView = (WebView) findViewById(R.id.gd_webView);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager
				.getLayoutParams();
		// Makes the pager as tall as the screen is wide, so the banner is square. This needs
		// screenWidth, which onCreate reads before calling initViews.
		layoutParams.height =  screenWidth;
		viewPager.setLayoutParams(layoutParams);
		
		cartAnim = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
		cartAnim.setAnimationListener(new GoodsDetailsAnimationListener(this));
		
		loadMoreView.setPullUpScrollListener(new GoodsDetailsLoadMoreListener(
				this));
		// This handler is passed to each ProductSkuPopup created in showSpecPopup.
		handler = new GoodsDetailsHandler(this);
		returnBtn.setOnClickListener(this);
		switchBtn.setOnClickListener(this);
		shopAttributesLayout.setOnClickListener(this);
		kefuLayout.setOnClickListener(this);
		shoppingCartLayout.setOnClickListener(this);
		addToCartBtn.setOnClickListener(this);
		buyBtn.setOnClickListener(this);
		returnToTopBtn.setOnClickListener(this);

	}

	void loadWebContent(String url) {
		// JavaScript is enabled. Zoom works by gesture while the on-screen zoom buttons stay
		// hidden. The WebViewClient is attached after loadUrl is called.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new GoodsWebViewClient(this));
	}

	/**
	 * Order matters here: buildPageViews creates pageViews and pageAdapter, and buildDots sizes
	 * its array from pageViews, before the adapter is attached. The method is synchronized on the
	 * activity.
	 */
	synchronized void showBanner(ArrayList<String> images) {
		buildPageViews(images);
		buildDots();
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	private void showSpecPopup() {
		if (popupData == null || popupData.size() == 0 || popupData.equals("")) {
			return;
		}
		// A new popup is created on every call, using the current popupData and productId. The
		// handler lets the popup post messages back to this screen.
		specPopup = new ProductSkuPopup(this, handler,
				"2",popupData,productId);
		specPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Builds a fresh list on each call, with one FIT_CENTER ImageView per URL in the given order.
	 * An empty list yields zero pages and, in buildDots, zero dots.
	 */
	private void buildPageViews(ArrayList<String> banners) {
		if (pageViews != null) {
			pageViews = null;
		}
		pageViews = new ArrayList<View>();
		for (int i = 0; i < banners.size(); i++) {
			ImageView bannerItem = new ImageView(this);
			bannerItem.setScaleType(ScaleType.FIT_CENTER);
			ImageLoader.displayImage(banners.get(i), bannerItem, ScaleType.FIT_CENTER);
			pageViews.add(bannerItem);
		}
		pageAdapter = new PageAdapter(pageViews);
	}

	@SuppressLint("NewApi")
	private void buildDots() {
		if (dotContainer != null) {
			dotContainer.removeAllViews();
		}
		if (dotViews != null) {
			dotViews = null;
		}
		// One dot per page, at the same index, which PageChangeListener relies on when it maps a
		// page position to a dot.
		dotViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			currentDot = new ImageView(this);
			// Each dot is 10 by 10 pixels with 5-pixel side margins. Only the first dot starts
			// focused because the pager opens on page 0.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(
					10, 10));
			lp.setMargins(5, 0, 5, 0);
			currentDot.setLayoutParams(lp);

			dotViews[i] = currentDot;
			if (i == 0) {
				dotViews[i].setBackgroundResource(R.drawable.point_focused);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.point_unfocused);
			}
			dotContainer.addView(dotViews[i]);
		}
	}

	/**
	 * Puts gid and pid into a map, adds the common parameters and the interface name, and
	 * serializes the map to JSON. It then runs an ApiRequestTask whose callback also holds a
	 * reference to the task.
	 */
	public void loadGoodsDetail(String gid, String pid, String token,ViewGroup appHost) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gid", gid);
		params.put("pid", pid);
		// Any common parameter named gid or pid replaces the value put above, because putAll runs
		// after those two puts.
		params.putAll(CommonParams.getParams());
		params.put("interface", ApiConstants.interfaceName);
		String json = JsonParser.toJson(params);
		ApiRequestTask requestTask = new ApiRequestTask(token, this, appHost,
				json);
		GoodsDetailsCallback callback = new GoodsDetailsCallback(this,
				requestTask);
		requestTask.execute(callback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.kefu:
			ViewUtils.scaleView(kefuLayout, 0.9f);
			break;
		case R.id.shopping_cart:
			ViewUtils.scaleView(shoppingCartLayout, 0.9f);
			// Counts as logged out when userInfo is null, equals the empty string, or has no
			// non-empty token. In that case it opens LoginActivity and stays on this screen.
			if (AppState.userInfo == null || 
					AppState.userInfo.equals("") ||
					AppState.userInfo.get("token") == null ||
					AppState.userInfo.get("token").equals("")) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			Intent intent = new Intent();
			intent.setClass(GoodsDetailsActivity.this, HomeActivity.class);
			//记录点击商品详情购物车进去的tag
			PrefsManager.getInstance().getEditor().putString("enter_home_page_mid", "3").commit();
			startActivity(intent);
			finish();
			break;
		case R.id.addto_cart:
			ViewUtils.scaleView(addToCartBtn, 0.95f);
			// Example: with specSelected false, the first tap only opens the popup. A second tap
			// with price 12.5 and stock 0 stops at the stock toast.
			if (specSelected) {
				if (price <= 0) {
					Toast.makeText(this, getResources().getString(R.string.canot_add_to_cart), Toast.LENGTH_LONG).show();
					return;
				}
				if(stock <= 0){
					Toast.makeText(this, getResources().getString(R.string.inventory), Toast.LENGTH_LONG).show();
					return;
				}
				if (AppState.userInfo == null || 
						AppState.userInfo.equals("") ||
						AppState.userInfo.get("token") == null ||
						AppState.userInfo.get("token").equals("")) {
					startActivity(new Intent(this, LoginActivity.class));
					return;
				}
				// Adds a quantity of 1. The fly-to-cart animation plays only when addToCart
				// returns true.
				if(CartHelper.addToCart(this, null, goodsId, 1, productId)){
					cartAnimIcon.setVisibility(View.VISIBLE);
					cartAnimIcon.startAnimation(cartAnim);
				}
			} else {
				specSelected = true;
				showSpecPopup();
			}

			break;
		case R.id.buy:
			ViewUtils.scaleView(buyBtn, 0.95f);
			if (specSelected) {
				
				if (price <= 0) {
					Toast.makeText(this, getResources().getString(R.string.not_provide), Toast.LENGTH_LONG).show();
					return;
				}
				
				if(stock <= 0){
					Toast.makeText(this, getResources().getString(R.string.inventory), Toast.LENGTH_LONG).show();
					return;
				}
				
				if (AppState.userInfo == null || 
						AppState.userInfo.equals("") ||
						AppState.userInfo.get("token") == null ||
						AppState.userInfo.get("token").equals("")) {
					startActivity(new Intent(this, LoginActivity.class));
					return;
				}
				// Passes "1" as from, along with gid and pid, then finishes this screen so back
				// navigation skips it.
				Intent checkOrder = new Intent(this, MyCheckOrderActivity.class);
				checkOrder.putExtra("from", "1");
				checkOrder.putExtra("gid", goodsId);
				checkOrder.putExtra("pid", productId);
				startActivity(checkOrder);
				finish();
			} else {
				specSelected = true;
				showSpecPopup();
			}

			break;
		case R.id.shop_attributes_lay:
			ViewUtils.scaleView(shopAttributesLayout, 0.98f);
			// The attributes row always sets the flag and opens the popup, whatever the current
			// state.
			specSelected = true;
			showSpecPopup();
			break;
		case R.id.return_to_top:
			if (loadMoreView != null) {
				loadMoreView.scrollToTop();
			}
			break;
		case R.id.left_return_btn:
			ViewUtils.scaleView(returnBtn, 0.85f);
			finish();
			break;
		case R.id.single_double_switch:
			ViewUtils.scaleView(switchBtn, 0.85f);
			
			// Shares the three share strings, which start empty.
			ShareUtils.share(GoodsDetailsActivity.this, shareTitle, shareContent, shareImageUrl);
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps the prebuilt banner views. Each page's object is the view itself, which is why
	 * isViewFromObject compares by identity.
	 */
	final class PageAdapter extends PagerAdapter {
		final GoodsDetailsActivity activity = GoodsDetailsActivity.this;
		List<View> views = null;

		public PageAdapter(List<View> vs) {
			this.views = vs;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			views.get(position).setOnClickListener(
					new GoodsImageClickListener(this, position));
			return views.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View v, Object object) {
			return v == object;
		}

		@Override
		public int getCount() {
			return views.size();
		}
	}

	private final class PageChangeListener implements OnPageChangeListener {

		int scrollState;

		@Override
		public void onPageSelected(int position) {
			// Each pass marks the selected dot focused and unfocuses index i if it differs, so
			// only the selected dot ends focused. Example: with 3 dots and position 1, dots 0 and
			// 2 end unfocused.
			for (int i = 0; i < dotViews.length; i++) {
				dotViews[position].setBackgroundResource(R.drawable.point_focused);
				if (position != i) {
					dotViews[i]
							.setBackgroundResource(R.drawable.point_unfocused);
				}
			}
		}

		@Override
		public void onPageScrolled(int i, float px, int positionOffsetPixels) {
			// Scrolling on the last page: nothing to do
			if (i == dotViews.length - 1 && i != 0) {
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_details_layout);
		ActivityStyleUtil.setStatusBarColor(this, AppState.style);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width in pixels, read before initViews so that the pager height can be set from it.
		screenWidth = metrics.widthPixels;
		if (getIntent().getStringExtra("gid") != null
				&& !getIntent().getStringExtra("gid").equals("")) {
			goodsId = getIntent().getStringExtra("gid");
		}
		if (getIntent().getStringExtra("pid") != null
				&& !getIntent().getStringExtra("pid").equals("")) {
			productId = getIntent().getStringExtra("pid");
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			((ViewGroup) rootView).removeView(webView);
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (webView != null) {
			// Runs on every pause. The true argument clears cached files on disk as well as in
			// memory.
			webView.clearHistory();
			webView.clearFormData();
			webView.clearCache(true);
		}
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from login, so the details are requested again
		// each time. The token passed is always empty.
		loadGoodsDetail(goodsId, productId, "", (ViewGroup)rootView);
		String mobileNumber = PrefsManager.getInstance().getPrefs().getString("phone_account", "");
		// The cart count is stored in preferences with the saved phone account as its key. A count
		// of 0 hides the badge while keeping its layout space.
		int cartNumber = PrefsManager.getInstance().getPrefs().getInt(mobileNumber, 0);
		if (cartNumber != 0) {
			cartCountText.setVisibility(View.VISIBLE);
			cartCountText.setText(cartNumber+"");
		} else {
			cartCountText.setVisibility(View.INVISIBLE);
		}
	}

}
