/*
 * Shows one home-menu page from the home JSON cached in shared preferences and keeps the
 * shopping-cart widgets in step. onCreateView parses that cache and initViews binds the views and
 * listeners. showPage then finds the entry whose "mid" equals the "index" argument, draws its
 * title bar, and lists its "next" children through HomeListAdapter or shows a no-data view. Cart
 * totals are driven through messageHandler, which is handed to the adapter. refreshCart either
 * gives the cart views null data or sends a CartTask request with a CartCountCallback. The static
 * view lists are shared by every instance; onStart and updateCartViews refresh them.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.ColorUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.ui.activity.LoginActivity;
import com.belrerel.store.ui.activity.MyCheckOrderActivity;
import com.belrerel.store.ui.view.ColumnViewNoData;
import com.belrerel.store.ui.view.ColumnViewPersonalCenter;
import com.belrerel.store.ui.view.ColumnViewPersonalCenterList;
import com.belrerel.store.ui.view.ColumnViewShoppingCartList;
import com.belrerel.store.ui.view.ColumnViewTitleBar;
import com.belrerel.store.ui.view.VScrollView;
import com.belrerel.store190.R;

import app.adapter.HomeListAdapter;
import app.alloc.DataMap;
import api.ApiConstants;
import api.CommonParams;
import state.AppState;
import app.store.task.CartTask;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class HomeFragment extends BaseFragment {
	Context context;
	String index; // Selected menu id
	private View rootView; // Current view
	private LinearLayout titleLayout; // Title bar for menus other than 1 and 4
	LinearLayout secondTitleLayout; // Title bar for menus 1 and 4
	private VScrollView scrollView; // Scroll container for the column views
	private LinearLayout headColumnLayout; // Column view container
	ListView listView;	
	Button returnToTopButton;                   // Return to the top button
	RelativeLayout bottomLayout;   		    // Bottom settlement bar
	private RelativeLayout buyLayout;           // Settlement button
	CheckBox selectAllCheckBox;                 // Select-all checkbox
	TextView buyNumText,                        // Purchase number
		totalSumText;                           // Purchase total
	float scrollThreshold; 			    // Half of the screen height
	private int screenWidth, screenHeight; 	    // Screen resolution
	private HomeListAdapter listAdapter;
	/**
	 * This is copied from AppState when the fragment object is built, so a later change to the
	 * theme colour is not seen here.
	 */
	String themeColor = AppState.themeColorHex;
	private PositionListener callback;
	
	private String homeData = "";
	private ArrayList<DataMap<String, Object>> dataList = null;
    ArrayList<DataMap<String, Object>> extraList = null;
    
    /**
     * The handler holds this fragment and reads its views directly, so messages must only arrive
     * after initViews. It is passed to HomeListAdapter in showPage.
     */
    @SuppressLint("HandlerLeak")
	Handler messageHandler = new HomeHandler(this);
	/**
	 * Get homepage fragment
	 * param index Home Menu Index
	 */
	public static HomeFragment newInstance(String index) {
		// The index goes into the arguments bundle and is read back in onCreate.
		HomeFragment f = new HomeFragment();
		Bundle args = new Bundle();
		args.putString("index", index);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * Position callback listener
	 */
	public interface PositionListener{
		public void onPositionSelected(int n);
	}
	
	/**
	 * Click handler for the return-to-top and settlement buttons
	 */
	private class ButtonClickListener implements View.OnClickListener{
		/**
		 * The constructor overwrites this: 0 means return to top, 1 means checkout, and any other
		 * value makes a click do nothing.
		 */
		private int action = 100;  
		  
	    public ButtonClickListener(int action) {  
	        this.action = action;
	    }  
		@Override
		public void onClick(View paramView) {
			Intent gotoAct;
			switch(action){
			case 0:
				// This jumps the list to its first row rather than scrolling smoothly.
				ViewUtils.playClickEffect(returnToTopButton, 1000);
				listView.setSelection(0);
				break;
			case 1:
				// Active Button Effects
				ViewUtils.scaleView(buyLayout, 0.95F);
			// Login user has items in shopping cart, go to settlement page
                if(AppState.userInfo!= null && !AppState.userInfo.equals("") && 
                		AppState.userInfo.get("token") != null && !AppState.userInfo.get("token").equals("")){
					// A logged-in user with no selected items gets a toast instead of the order
					// page.
					if(AppState.selectedItems!= null && AppState.selectedItems.size()!= 0){
						gotoAct = new Intent(context, MyCheckOrderActivity.class);
						gotoAct.putExtra("from", "2");
						gotoAct.putExtra("gid", "");
						startActivity(gotoAct);
					}else{
						Toast.makeText(context, context.getResources().getString(R.string.hasnot_been), Toast.LENGTH_SHORT).show();
					}
				}else{
					// Without a token the user is sent to log in first, even if items are
					// selected.
					gotoAct = new Intent(context,LoginActivity.class);
					startActivity(gotoAct);
				}
				break;
			}
		}
	}
	
	/**
	 * Show the title bar of the selected menu
	 */
	private void showTitleBar(DataMap<String, Object> titlebar, String mname, String mid) {

		// mid is parsed as a float and truncated, so "1.0" also counts as menu 1. Menus 1 and 4
		// show the second title bar and hide the first; all other menus do the reverse. The new
		// bar is added without removing earlier children.
		int index = (int)(Float.parseFloat(mid));
		if (index == 1 || index == 4) {
			titleLayout.setVisibility(View.GONE); 
			secondTitleLayout.setVisibility(View.VISIBLE);
			ColumnViewTitleBar columnViewTitleBar = new ColumnViewTitleBar(context, null);
			columnViewTitleBar.setData(titlebar, mname, index);
			secondTitleLayout.addView(columnViewTitleBar);
		} else {
			titleLayout.setVisibility(View.VISIBLE); 
			secondTitleLayout.setVisibility(View.GONE);
			ColumnViewTitleBar columnViewTitleBar = new ColumnViewTitleBar(context, null);
			columnViewTitleBar.setData(titlebar, mname, index);
			titleLayout.addView(columnViewTitleBar);
		}
	}
	
	public void refreshCart(){
		// Without a token the cart views are given null data; with a token a cart request is sent.
		if(AppState.userInfo == null || AppState.userInfo.equals("") || 
				AppState.userInfo.get("token") == null || AppState.userInfo.get("token").equals("")){
			updateCartViews(null);
		}else{
			requestCartData();
		}
	}
	
	/**
	 * Static, package-visible route into the private updateCartViews for other classes in this
	 * package.
	 */
	static void accessRefreshCart(HomeFragment fragment, ArrayList<DataMap<String, Object>> data) {
		fragment.updateCartViews(data);
	}

	/**
	 * HomeActivity calls this when it shows the tab again, which gets no onResume: the top bar
	 * colour and the cart are refreshed as in onResume.
	 */
	public void onTabSelected() {
		ActivityStyleUtil.setStatusBarColor(context, "1".equals(index) || "4".equals(index) ? AppState.themeColor : AppState.titleBarColor);
		refreshCart();
	}

	/**
	 * Update the shopping cart columns
	 * @param data: Cart list data
	 */
	private void updateCartViews(ArrayList<DataMap<String, Object>> data) {
		// The list is static, so the cart views of every HomeFragment instance receive the data.
		// Null entries are skipped, and every other entry must be a ColumnViewShoppingCartList.
		if(HomeFragment.shoppingCartViews == null || HomeFragment.shoppingCartViews.equals("") || HomeFragment.shoppingCartViews.size() == 0){
			return;
		}
		for (int i = 0; i < HomeFragment.shoppingCartViews.size(); i++) {
			if(HomeFragment.shoppingCartViews.get(i) != null){
				((ColumnViewShoppingCartList)HomeFragment.shoppingCartViews.get(i)).setCartList(data);
			}
		}
	}
	
	/**
	 * Show page data
	 * @param data: Index page data
	 * @param index: Index ID
	 */
	@SuppressWarnings("unchecked")
	private void showPage(ArrayList<DataMap<String, Object>> data, String index) {
		
		// With null or empty data nothing is drawn, but the list is still moved to its first row
		// below.
		if(data != null && !data.equals("") && data.size() != 0){
			DataMap<String, Object> map = null;	

			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).get("mid")!= null && !data.get(i).get("mid").equals("")) {
					String selectedIndex = data.get(i).get("mid").toString();
					// Matching uses the exact string, so "3" does not match "3.0".
					if (selectedIndex.equals(index)) {
						// 配置标题栏目数据
						if(data.get(i).get("title") != null && !data.get(i).get("title").equals("")){
							map = (DataMap<String, Object>)data.get(i).get("title");
						}
						// 设置标题
						String mname = "";
						if(data.get(i).get("mname") != null && !data.get(i).get("mname").equals("")){
							mname = data.get(i).get("mname").toString();
						}
						showTitleBar(map, mname, selectedIndex);
						
						// The container is cleared on every call, so a repeat showPage does not
						// stack no-data views.
						headColumnLayout.removeAllViews();
						// 获得选中的下一级子栏目
						if(data.get(i).get("next") != null && !data.get(i).get("next").equals("")){
							ArrayList<DataMap<String, Object>> nextData = (ArrayList<DataMap<String, Object>>) data.get(i).get("next");
							// 以ListView形式展示子栏目
							scrollView.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							// The adapter is built once per initViews, which resets it to null. An
							// existing adapter is only asked to redraw, so nextData reaches the
							// adapter only when it is created.
							if (listAdapter == null) {
								listAdapter = new HomeListAdapter(context, nextData, screenWidth, messageHandler);
								listView.setAdapter(listAdapter);
							} else {
								listAdapter.notifyDataSetChanged();
							}
							// The break skips the no-data view below, which is added only when the
							// entry has no "next" list.
							break;
						} else {
							scrollView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
						
						ColumnViewNoData columnViewNoData = new ColumnViewNoData(context, null);
						columnViewNoData.bindData(null);
						headColumnLayout.addView(columnViewNoData);
						
						break;
					}
				}
			}
		}
		// 回到顶部
		listView.setSelection(0);
	}
	
	private void initViews() {
		// This reset makes the next showPage build a fresh adapter for the newly inflated list.
		listAdapter = null;
		
		this.titleLayout = (LinearLayout) rootView.findViewById(R.id.home_page_title);
		this.secondTitleLayout = (LinearLayout) rootView.findViewById(R.id.home_page_title2);
		this.scrollView = (VScrollView) rootView.findViewById(R.id.home_scrollview_lay);
		this.headColumnLayout = (LinearLayout) rootView.findViewById(R.id.home_head_column_lay);
		this.listView = (ListView)rootView.findViewById(R.id.home_listview);
		this.returnToTopButton = (Button)rootView.findViewById(R.id.return_to_top);
		
		// List mode is the default; showPage switches to the scroll view only for an entry without
		// children.
		scrollView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		
		// Bottom settlement bar components
		this.bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout);
		this.buyLayout = (RelativeLayout)rootView.findViewById(R.id.shopcar_buy);
		this.selectAllCheckBox = (CheckBox)rootView.findViewById(R.id.shopcar_select_all);
		this.buyNumText = (TextView)rootView.findViewById(R.id.shopcar_buy_num);
		this.totalSumText = (TextView)rootView.findViewById(R.id.total_sum_check);
		
		this.titleLayout.setVisibility(View.GONE);  
		this.secondTitleLayout.setVisibility(View.GONE);
		// An alpha of 0 makes the second title bar fully transparent while keeping the theme's
		// red, green and blue values.
		this.secondTitleLayout.setBackgroundColor(Color.argb(0, ColorUtil.red(themeColor), 
			    ColorUtil.green(themeColor), ColorUtil.blue(themeColor)));
		// Button click events
		this.returnToTopButton.setOnClickListener(new ButtonClickListener(0));
		this.buyLayout.setOnClickListener(new ButtonClickListener(1));
		
		// Half of the screen height
		this.scrollThreshold = (float) (screenHeight * 1 / 2);
		// List scroll listener
		this.listView.setOnScrollListener(new ListScrollListener(this));
		
		this.selectAllCheckBox.setOnCheckedChangeListener(new SelectAllListener(this));
	}
	
	/**
	 * Data update request
	 */
	public void requestCartData() {
		
		// This requires AppState.userInfo to be non-null; refreshCart only calls it after checking
		// the token.
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		
		dataMap.put("token", AppState.userInfo.get("token"));
		/** Common request parameters **/
        dataMap.putAll(CommonParams.getParams());
        // Interface
        dataMap.put("interface", ApiConstants.SHOPPING_CART_LIST);
		// The common parameters are added after the token and before the interface name, so a
		// same-named key among them would replace the token but not the interface.
		String jsonParam = JsonParser.toJson(dataMap);

		/** Send request **/
		CartTask asyncTask = new CartTask("", context, null, jsonParam);
	    // The callback receives both this fragment and the task.
	    asyncTask.execute(new CartCountCallback(this, asyncTask));
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context is kept for resource access and for the Activity cast in onCreateView; the
		// handler also uses it.
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			index = args.getString("index"); 
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		DisplayMetrics dm = new DisplayMetrics();  
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		
		homeData = PrefsManager.getInstance().getPrefs().getString("HomeData_LIST", "");
		if(homeData != null && !homeData.equals("")){			
			HashMap<String, Object> homeDataMap = JsonParser.fromJson(homeData, new MenuDataCallback(this));
			// Only a code of 1000, read through Double, is accepted. Otherwise dataList keeps
			// whatever value it held before.
			if(homeDataMap != null && !homeDataMap.equals("") && homeDataMap.get("code") != null && !homeDataMap.get("code").equals("")
					&& Double.valueOf(homeDataMap.get("code").toString()).intValue() == 1000){
				if(homeDataMap.get("result") != null && !homeDataMap.get("result").equals("")){
					// The old list is emptied before the reference is replaced.
					if(dataList != null){
						dataList.clear();
					}
					dataList = (ArrayList<DataMap<String, Object>>) homeDataMap.get("result");
				}
			}
		}
		
		rootView = inflater.inflate(R.layout.home_page_lay, null);
		// initViews must come before showPage, which fills the views that initViews finds.
		initViews();
		showPage(dataList, index);				
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Menus 1 and 4 give the status bar the theme colour, matching their second title bar;
		// other menus use the title bar colour.
		if(index != null && !index.equals("")){
			// 切换顶部菜单栏样式
			if(index.equals("1") || index.equals("4")){
				ActivityStyleUtil.setStatusBarColor(context, AppState.themeColor);
			}else{
				ActivityStyleUtil.setStatusBarColor(context, AppState.titleBarColor);
			}
		}
		
		// This runs on every resume, so the cart figures are reloaded each time the page comes
		// back.
		refreshCart();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// These static lists hold views from every instance. Each non-null entry is refreshed and
		// must be of the type it is cast to.
		if(HomeFragment.personalCenterViews != null && !HomeFragment.personalCenterViews.equals("")  && HomeFragment.personalCenterViews.size() != 0){
			for (int i = 0; i < HomeFragment.personalCenterViews.size(); i++) {
				if(HomeFragment.personalCenterViews.get(i) != null){
					((ColumnViewPersonalCenter)HomeFragment.personalCenterViews.get(i)).refreshData();
				}
			}
		}
		if(HomeFragment.personalCenterListViews != null && !HomeFragment.personalCenterListViews.equals("")  && HomeFragment.personalCenterListViews.size() != 0){
			for (int i = 0; i < HomeFragment.personalCenterListViews.size(); i++) {
				if(HomeFragment.personalCenterListViews.get(i) != null){
					((ColumnViewPersonalCenterList)HomeFragment.personalCenterListViews.get(i)).refreshData();
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Static lists shared by all instances; no method in this class adds entries to them or
	 * removes entries from them.
	 */
	public static List<View> personalCenterViews = new ArrayList<View>();
	public static List<View> personalCenterListViews = new ArrayList<View>();
	public static List<View> shoppingCartViews = new ArrayList<View>();
	
	public void setPositionListener(PositionListener positionListener){
		callback = positionListener;
	}
	
	/**
	 * Goto an activity
	 */
	public void navigateTo(Class<?> cls){
		startActivity(new Intent(context, cls));
	}
}
