/*
 * Builds one home-menu page of category tabs from the home JSON cached in shared preferences.
 * onCreateView parses that cache, showSelectedTitle finds the entry whose "mid" matches the
 * "index" argument and draws its title bar, and setupStyle looks in that entry's "next" list for
 * the first item with mid 38. That item's nested "next" map chooses the layout variant and
 * supplies cateList. addCategoryItems then inflates one label per cateList entry, and setupPager
 * attaches a pager with one CategoryGoodsFragment per label. Label clicks and page swipes both end
 * in onPageSelected, which keeps selectedIndex, the label colours and the label scroll position in
 * step.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.ui.view.ColumnViewNoData;
import com.belrerel.store.ui.view.ColumnViewTitleBar;
import com.belrerel.store.ui.view.HScrollView;
import com.belrerel.store190.R;

import app.alloc.DataMap;
import state.AppState;
import json.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeCategoryFragment extends BaseFragment {
	private Context context;
	private LayoutInflater inflater;
	private String index;// 选中的栏目ID
	private View rootView; // 当前Fragment根节点view
	
	/** 一级栏目标题栏 **/
	private LinearLayout titleLayout;
	/** 二级栏目布局父组件 **/
	private RelativeLayout styleLayout;
    /** 二级栏目布局 **/
	private View styleView;
	/** 侧边栏目父组件布局组件 **/
	private LinearLayout categoryLayout;
	/** 侧边栏目条目的滚动组件 **/
	private ScrollView scrollView;
	/** 类目通栏行的滚动组件 **/
	private HScrollView hScrollView;
	/** 二级栏目分页组件 **/
	ViewPager pager;
	/** 二级栏目类别文字组件 **/
	private TextView categoryTexts[];
	/** 二级栏目类别下边线组件 **/
	private ImageView categoryLines[];
	/** 二级栏目类别项 **/
	private View categoryItems[];

	/** 二级栏目适配器 **/
	private CategoryPagerAdapter pagerAdapter;
	/** 当前选中条目，初始化为手动选中第一个 **/
	int selectedIndex = 0; 
	/** 屏幕高度 **/
	private int screenHeight;
	/** 屏幕宽度 **/
	private int screenWidth;
	
	/**
	 * Raw JSON string read from the "HomeData_LIST" preference; it stays empty when nothing is
	 * cached.
	 */
	private String homeData = "";
	/**
	 * The "result" list of that JSON; it is left null unless the JSON's "code" is 1000.
	 */
	private ArrayList<DataMap<String, Object>> dataList = null;
    /**
     * Filled only from the "cateList" of the mid-38 entry. CategoryPagerAdapter.getCount() reads its
     * size, so it must stay non-null while that adapter is attached.
     */
    private ArrayList<DataMap<String, Object>> cateList = null;
    /** 当前栏目外观 **/
	int stylePosition  = 39;

	/** 新建一个栏目碎片页面 **/
	public static HomeCategoryFragment newInstance(String id) {
		// The id goes into the arguments bundle, so it survives re-creation of the fragment and is
		// read back in onCreate.
		HomeCategoryFragment fragment = new HomeCategoryFragment();
		Bundle args = new Bundle();
		args.putString("index", id);
		fragment.setArguments(args);
		return fragment;
	}
    
	/** 添加类别标签 **/
	private void addCategoryItems() {

		// With no categories nothing is inflated and setupPager is not run, so the pager gets no
		// adapter.
		if (cateList == null || cateList.size() == 0) {
			return;
		}
		// All three arrays are indexed by cateList position, the same number that is used as each
		// label's view id and page index.
		categoryTexts = new TextView[cateList.size()];
		categoryLines = new ImageView[cateList.size()];
		categoryItems = new View[cateList.size()];

		String classify = "";
		View item;
		
		LayoutInflater inflater = LayoutInflater.from(context);// 创建视图容器并设置上下文
		for (int i = 0; i < cateList.size(); i++) {
			// A missing or empty "classify" value leaves the label blank.
			classify = ((cateList.get(i).get("classify") != null && !cateList.get(i).get("classify").equals("")) ?
					cateList.get(i).get("classify").toString() : "");
			// Style 47 uses the horizontal label layout, whose items carry an underline; every
			// other value uses the vertical label layout.
			if(stylePosition == 47){
				item = inflater.inflate(R.layout.item_list_lay_category2, null);
			}else{
				item = inflater.inflate(R.layout.item_list_lay_category, null);
			}
			// The view id is the position, which itemClickListener passes straight to the pager as
			// the page number.
			item.setId(i);
			item.setOnClickListener(this.itemClickListener);
			
			TextView text = (TextView) item.findViewById(R.id.text);// 获得标签项标题控件
			ImageView line = (ImageView) item.findViewById(R.id.line);// 获得标签项线条控件
			
			text.setText(classify + ""); // 设置标题
			
			categoryTexts[i] = text;
			categoryLines[i] = line;
			categoryItems[i] = item;
			
			this.categoryLayout.addView(item);
		}
		// The first label is highlighted before the pager exists. selectedIndex is set to 0 with
		// it, so page 0 causes no repeat highlight or scroll.
		selectedIndex = 0;
		updateSelection(0);
		setupPager(); // 创建ViewPager适配器
	}
	
	/** 更新标签栏状态及标签项状态 **/
	private void updateSelection(int index) {
		// index must be in 0..categoryTexts.length-1. Every other label is reset to white with
		// grey text first, so exactly one label stays highlighted. In style 47 the underline and
		// the text take the theme colour; otherwise the whole text background is highlighted.
		if(stylePosition == 47){
			for (int i = 0; i < categoryTexts.length; i++) {
				if (i != index) {
					categoryLines[i].setBackgroundColor(0xFFFFFFFF);
					categoryTexts[i].setTextColor(0xFF333333);
				}
			}
			categoryLines[index].setBackgroundColor(AppState.themeColor);
			categoryTexts[index].setTextColor(AppState.themeColor);
		}else{
			for (int i = 0; i < categoryTexts.length; i++) {
				if (i != index) {
					categoryTexts[i].setBackgroundColor(0xFFFFFFFF);
					categoryTexts[i].setTextColor(0xFF333333);
				}
			}
			categoryTexts[index].setBackgroundColor(AppState.selectedColor);
			categoryTexts[index].setTextColor(AppState.themeColor);
		}
	}
	
	/** 设置右边栏目动态展示栏目数据 **/
	private void setupStyle(ArrayList<DataMap<String, Object>> rightNextData) {
		// 栏目条目数据为空时进入
		if(rightNextData == null || rightNextData.equals("") || rightNextData.size() == 0){
			ColumnViewNoData columnViewNoData = new ColumnViewNoData(context, null);
			columnViewNoData.bindData(null);
			styleLayout.addView(columnViewNoData);
			return;
		}
		// 遍历所有内容栏目数据查找styleId =38
		for (int i = 0; i < rightNextData.size(); i++) {
			// Entries without a "mid" are skipped. The value is parsed as a float and truncated,
			// so "38" and "38.0" both match.
			if (rightNextData.get(i) != null && rightNextData.get(i).get("mid") != null && !rightNextData.get(i).get("mid").equals("")) {
				// 当前内容栏目的外观ID
				int index = (int)(Float.parseFloat(rightNextData.get(i).get("mid").toString()));
				
				if (index == 38) {
					// Only the first mid-38 entry is used: the break below ends the loop whether
					// or not that entry had a "next" map.
					if (rightNextData.get(i).get("next") != null && !rightNextData.get(i).get("next").equals("")) {
						@SuppressWarnings("unchecked")
						DataMap<String, Object> rightCate = (DataMap<String, Object>)rightNextData.get(i).get("next");
						if(rightCate == null || rightCate.equals("") || rightCate.size() == 0){
							return;
						}
						// context is the host activity stored in onAttach, so this cast holds
						// while the fragment is attached.
						inflater = ((Activity) context).getLayoutInflater();
						
						// 设置此页展示的外观
						if(rightCate.get("mid") != null && !rightCate.get("mid").equals("")){
							// When the nested map has no "mid", stylePosition keeps its previous
							// value, which starts at 39.
							stylePosition = (int)(Float.parseFloat(rightCate.get("mid").toString()));
						}
						// Only the matching one of scrollView and hScrollView is assigned here.
						// This is why onPageSelected picks the scroll method with the same
						// stylePosition test.
						if(stylePosition == 47){
							styleView = inflater.inflate(R.layout.home_page_category_style_lay2, null);
							hScrollView = (HScrollView)styleView.findViewById(R.id.tools_scrlllview);
						}else{
							styleView = inflater.inflate(R.layout.home_page_category_style_lay, null);
							scrollView = (ScrollView)styleView.findViewById(R.id.tools_scrlllview);
						}
						categoryLayout = (LinearLayout)styleView.findViewById(R.id.tools);
						pager = (ViewPager) styleView.findViewById(R.id.goods_pager); //ViewPager
						styleLayout.addView(styleView);
						
						// 当前正选择的二级内容栏目的下一级内容栏目
						if(rightCate.get("cateList") != null && !rightCate.get("cateList").equals("")){
							// AppState.categoryList is shared state; onCreateView resets it to
							// null before this page sets it again.
							cateList = (ArrayList<DataMap<String, Object>>)rightCate.get("cateList");
							AppState.categoryList = cateList;
						}
						
						// 添加栏目下的子页面
						addCategoryItems();
					}
					break;
				}
			}
		}
	}
	
	/**
	 * 显示选中的栏目内容
	 * @param homePageData 首页所有数据
	 * @param mid 右侧栏目ID
	 */
	@SuppressWarnings("unchecked")
	private void showSelectedTitle(ArrayList<DataMap<String, Object>> homePageData, String mid) {
		// 栏目条目数据为空时进入
		if(homePageData == null || homePageData.equals("") || homePageData.size() == 0){
			return;
		}
		// 遍历所有栏目
		for (int i = 0; i < homePageData.size(); i++) {
			// Matching uses the exact string, so an index of "3" does not match a mid of "3.0".
			// The float parse is used only for the title bar.
			if (homePageData.get(i).get("mid")!= null && !homePageData.get(i).get("mid").equals("")) {
				String selectedIndex = homePageData.get(i).get("mid").toString();
				if (selectedIndex.equals(mid)) {
					int index = (int)(Float.parseFloat(selectedIndex));
					// Both containers are emptied before they are refilled, so showing the page
					// again does not stack title bars or style views.
					titleLayout.removeAllViews();
					// 配置标题栏目数据
					DataMap<String, Object> title = null;

					if(homePageData.get(i).get("title") != null && !homePageData.get(i).get("title").equals("")){
						title = (DataMap<String, Object>)homePageData.get(i).get("title");
					}
					
					// 设置标题
					String mname = "";
					if(homePageData.get(i).get("mname") != null && !homePageData.get(i).get("mname").equals("")){
						mname = homePageData.get(i).get("mname").toString();
					}
					ColumnViewTitleBar columnViewTitleBar = new ColumnViewTitleBar(context, null);
					columnViewTitleBar.setData(title, mname, index);
					titleLayout.addView(columnViewTitleBar);
					// 配置内容栏目数据
					styleLayout.removeAllViews();
					// 栏目条目数据为空时进入
					if(homePageData.get(i).get("next") == null || homePageData.get(i).get("next").equals("")){
						// A missing "next" list shows the no-data view in place of the category
						// area.
						ColumnViewNoData columnViewNoData = new ColumnViewNoData(context, null);
						columnViewNoData.bindData(null);
						styleLayout.addView(columnViewNoData);
						return;
					}
					// 内容栏目数据
					ArrayList<DataMap<String, Object>> rightNextData = (ArrayList<DataMap<String, Object>>)homePageData.get(i).get("next");
					setupStyle(rightNextData);
					break;
				}
			}
		}
	}

	/** 创建二级栏目管理器 **/
	private void setupPager() {
		// Runs after cateList and pager are set in setupStyle. The adapter's getCount() reads
		// cateList.size(). The pager's own id keeps its pages apart from other pagers' pages.
		pager.setId(nextPagerId--);
		// The adapter uses the activity's fragment manager, so the CategoryGoodsFragment pages are
		// held by the activity's manager, not by a child manager of this fragment.
		pagerAdapter = new CategoryPagerAdapter(getActivity().getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// Label clicks only change the page; this listener then moves the highlight and the label
		// scroll.
		pager.setOnPageChangeListener(pageChangeListener); 
	}


	/** 类别项滚动处理 **/
	final void scrollToCategoryY(int n) {
		// Example with screenHeight 1920: mY is 615. An item whose top is 1000 gives t = 1000 -
		// 640 - 25 = 335. A top of 500 gives a negative value, which is floored to 0. A top of 0
		// gives t = -615. This method is only valid in the non-47 layout, where scrollView is set.
		int t = 0;
		int y = categoryItems[n].getTop(); // 当前类标项顶端位置
		int mY = screenHeight / 3 - 25;

		if (y > 0) { // 类别项需向上滚动
			t = y - screenHeight / 3 - 25;
			if (t <= 0) {
				t = 0;
			}
		} else { // 类别项需向下滚动
			t = mY - y;
			if (t > 0) {
				t = -t;
			} else {
				t = 0;
			}
		}
		scrollView.smoothScrollTo(0, t);
	}

	/** 类别项滚动处理 **/
	final void scrollToCategoryX(int n) {
		// Example with screenWidth 1080 and an item 200 wide: a left edge of 900 gives t = 900 -
		// 540 - 200 = 160. A left edge of 600 gives -140, which is floored to 0. A left edge of 0
		// gives t = -(540 - 200) = -340. This method is only valid in style 47, where hScrollView
		// is set.
		int t = 0;
		int x = categoryItems[n].getLeft(); // 当前类标项左端位置
		int w = categoryItems[n].getWidth(); // 当前类标项宽度
		int mX = screenWidth / 2 - w;

		if (x > 0) { // 类别项需向左滚动
			t = x - screenWidth / 2 - w;
			if (t <= 0) {
				t = 0;
			}
		} else { // 类别项需向右滚动
			t = mX - x;
			if (t > 0) {
				t = -t;
			} else {
				t = 0;
			}
		}
	
		hScrollView.smoothScrollTo(t, 0);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity is stored rather than the parameter; later code casts context to
		// Activity for the inflater and the display metrics.
		this.context = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			// Without arguments index stays null, and then no menu entry matches in
			// showSelectedTitle.
			index = args.getString("index"); 
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		
		// This is cleared so that a list left by another page is not seen before setupStyle sets
		// this page's list.
		AppState.categoryList = null;
		
		homeData = PrefsManager.getInstance().getPrefs().getString("HomeData_LIST", "");
		if(homeData != null && !homeData.equals("")){
			HashMap<String, Object> homeDataMap = JsonParser.fromJson(homeData, new JsonCallback<HashMap<String, Object>>() {});
			// Only a "code" of 1000 is accepted. The value goes through Double, so "1000" and
			// "1000.0" both pass. Any other code leaves dataList null and the page empty.
			if(homeDataMap != null && !homeDataMap.equals("") && homeDataMap.get("code") != null && !homeDataMap.get("code").equals("")
					&& Double.valueOf(homeDataMap.get("code").toString()).intValue() == 1000){
				if(homeDataMap.get("result") != null && !homeDataMap.get("result").equals("")){
					dataList = (ArrayList<DataMap<String, Object>>)homeDataMap.get("result");
				}
			}
		}
		
		rootView = inflater.inflate(R.layout.home_page_category_lay, null);
		titleLayout = (LinearLayout)rootView.findViewById(R.id.home_page_title);
		styleLayout = (RelativeLayout)rootView.findViewById(R.id.view_style_layout);
		// This must run after titleLayout and styleLayout are found, because it fills both.
		showSelectedTitle(dataList, index);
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
	}

	@Override
	public void onStart() {
		super.onStart();
		// 切换顶部菜单栏样式
		ActivityStyleUtil.setStatusBarColor(context, AppState.titleBarColor);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/******************************* 其他内部类 **********************************/
	/** 类别项单击事件监听器 **/
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The view id is the label's position, set in addCategoryItems.
			pager.setCurrentItem(v.getId()); 
		}
	};

	/** 页变换事件监听器 **/
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1,
				int arg2) {
		}
		@Override
		public void onPageSelected(int n) {
			// After a swipe the pager is already on n, so no second page change is made.
			if (pager.getCurrentItem() != n) {
				pager.setCurrentItem(n); // 切换页面...
			}
			// Equal positions are skipped, so a page that is reported again gets no repeat
			// highlight or scroll.
			if (selectedIndex != n) {
				updateSelection(n); // 更新类名选单状态
				if(stylePosition == 47){
					scrollToCategoryX(n); //文字横栏
				}else{
					scrollToCategoryY(n);
				}
			}
			// This is updated last so that the comparison above sees the previous page.
			selectedIndex = n;
		}
	};

	/** 分类Pager适配器 **/
	private class CategoryPagerAdapter extends FragmentPagerAdapter {

		public CategoryPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		
		@Override
		public Fragment getItem(int position) {
			// A new fragment is built only when the pager has none cached for that position, and
			// stylePosition is read at that moment.
			Fragment f = new CategoryGoodsFragment();
			
			// 将索引传递到Fragment当中
			Bundle args = new Bundle();
            args.putInt("index", position);  
            args.putInt("stylePosition", stylePosition);
            f.setArguments(args);
			return f;
		}

		@Override
		public int getCount() {
			// This requires cateList to be non-null, as the field's comment says.
			return cateList.size();
		}
	}
}
