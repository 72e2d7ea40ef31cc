/*
 * Shows one home-page category, built from home data cached as JSON in preferences under
 * "HomeData_LIST". onCreateView parses that cache, then renderCategory finds the entry whose "mid"
 * text equals the index argument, draws its title bar and passes its "next" list to
 * renderHomeData. renderHomeData takes the first entry with mid 74 and reads its nested "next" map
 * for a style id and the first page of rows. It then builds a list with a loading footer through
 * setupAdapter. Later pages come through fetchItems, which CategoryScrollListener calls; that
 * listener reads and writes the package-private paging fields directly.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.adapter.CategoryAdapter;
import app.alloc.DataMap;
import api.ApiConstants;
import api.CommonParams;
import json.JsonCallback;
import callback.RequestCallback;
import state.AppState;
import app.store.task.GetProductListBranchTask;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "HandlerLeak", "NewApi", "InflateParams" })
public class HomeProductFragment extends BaseFragment {

  // Set in onAttach from getActivity(). It is cast to Activity in onCreateView and renderHomeData.
  Context context;
  // Assigned only in renderHomeData, just before setupAdapter uses it. The onCreateView parameter
  // of the same name shadows it.
  private LayoutInflater inflater;
  private View categoryView;
  private LinearLayout titleLayout;
  private RelativeLayout styleLayout;
  private View contentView;
  ListView listView;
  CategoryAdapter adapter;
  private String index;
  // CategoryScrollListener checks and sets this flag before it calls fetchItems, so that page
  // requests do not overlap.
  boolean isLoading = false;
  LinearLayout loadingLayout;
  private View loadingFooter;
  boolean hasMore = true;
  TextView noGoodsText;
  int screenWidth;
  private String homeDataJson = "";
  private ArrayList<DataMap<String, Object>> homeData = null;
  // Rows behind the adapter. Their current size is passed to fetchItems as the offset of the next
  // page.
  ArrayList<DataMap<String, Object>> videoList = null;
  // Stays 75 unless the nested map has a mid. The value 78 selects a white list with no dividers,
  // and the id is also passed to the adapter as its style.
  int styleId = 75;

  // The index goes into the arguments Bundle, which outlives a re-created fragment. onCreate reads
  // it back.
  public static HomeProductFragment newInstance(String index) {
    HomeProductFragment fragment = new HomeProductFragment();
    
    Bundle args = new Bundle();
    args.putString("index", index);
    
    fragment.setArguments(args);
    
    return fragment;
  }
  
  // The footer is added before setAdapter, as older ListView versions require. The same footer
  // holds both the loading row, which starts hidden, and the no-goods text that the scroll
  // listener toggles.
  private void setupAdapter(int styleLayout) {
    loadingFooter = inflater.inflate(R.layout.loading_lay, null);
    loadingLayout = (LinearLayout) loadingFooter.findViewById(R.id.loading_lay);
    noGoodsText = (TextView) loadingFooter.findViewById(R.id.noGoods);
    
    listView.addFooterView(loadingFooter);
    listView.setOnScrollListener(new CategoryScrollListener(this));
    
    loadingLayout.setVisibility(View.GONE);
    adapter = new CategoryAdapter(context, videoList, screenWidth, styleLayout);
    listView.setAdapter(adapter);
  }

  // An empty or null list shows a no-data view. Otherwise only the first entry whose mid is 74 is
  // used.
  private void renderHomeData(ArrayList<DataMap<String, Object>> homeData) {
    if (homeData == null || homeData.equals("") || homeData.size() == 0) {
      ColumnViewNoData nullView = new ColumnViewNoData(context, null);
      nullView.bindData(null);
      styleLayout.addView(nullView);
    } else {
      for (int i = 0; i < homeData.size(); i++) {
        // The mid may arrive as a number such as 74.0. toString gives "74.0", Float.parseFloat
        // gives 74.0f, and the int cast gives 74.
        if (homeData.get(i) != null && homeData.get(i).get("mid") != null && !homeData.get(i).get("mid").equals("") && (int) Float.parseFloat(homeData.get(i).get("mid").toString()) == 74) {
          if (homeData.get(i).get("next") != null && !homeData.get(i).get("next").equals("")) {
            DataMap<String, Object> next = (DataMap<String, Object>) homeData.get(i).get("next");
            
            if (next != null && !next.equals("") && next.size() != 0) {
              // The field inflater must be set here because setupAdapter inflates the footer with
              // it.
              inflater = ((Activity) context).getLayoutInflater();
              
              if (next.get("mid") != null && !next.get("mid").equals("")) {
                // The value is truncated, so a mid of "78.0" becomes 78.
                styleId = (int) Float.parseFloat(next.get("mid").toString());
              }
              
              contentView = inflater.inflate(R.layout.fragment_pro_type, null);
              listView = (ListView) contentView.findViewById(R.id.pro_type_listview);
              
              // With style 78 there is no divider and the background is white. Any other style
              // gets an 8 dp divider and color 0, which is fully transparent.
              if (styleId == 78) {
                listView.setDividerHeight(0);
                listView.setBackgroundColor(Color.WHITE);
              } else {
                listView.setDividerHeight(ViewUtils.dip2px(context, 8.0f));
                listView.setBackgroundColor(0);
              }
              
              styleLayout.addView(contentView);
              
              // If the key is absent, videoList keeps its earlier value, which starts as null, and
              // that value is what the adapter receives.
              if (next.get("videoList") != null && !next.get("videoList").equals("")) {
                videoList = (ArrayList<DataMap<String, Object>>) next.get("videoList");
              }
              
              setupAdapter(styleId);
            }
          }
          
          // The loop stops at the first mid-74 entry even when that entry has no usable "next", so
          // any later mid-74 entries are ignored.
          break;
        }
      }
    }
  }

  // Matching compares the mid's text exactly. An index of "12" matches the string "12" but not a
  // number stored as 12.0, whose toString is "12.0". A null or empty list leaves both layouts
  // untouched.
  private void renderCategory(ArrayList<DataMap<String, Object>> homeData, String index) {
    if (homeData == null || homeData.equals("") || homeData.size() == 0) {
    } else {
      for (int i = 0; i < homeData.size(); i++) {
        if (homeData.get(i).get("mid") == null || homeData.get(i).get("mid").equals("")) {
          continue;
        }
        
        String mid = homeData.get(i).get("mid").toString();
        if (mid.equals(index)) {
          int id = (int) Float.parseFloat(mid);
          
          // Clearing first keeps a repeated render from stacking a second title bar.
          titleLayout.removeAllViews();
          DataMap<String, Object> title = null;
          if (homeData.get(i).get("title") != null && !homeData.get(i).get("title").equals("")) {
            title = (DataMap<String, Object>) homeData.get(i).get("title");
          }
          String mname = "";
          if (homeData.get(i).get("mname") != null && !homeData.get(i).get("mname").equals("")) {
            mname = homeData.get(i).get("mname").toString();
          }
          ColumnViewTitleBar titleBar = new ColumnViewTitleBar(context, null);
          titleBar.setData(title, mname, id);
          titleLayout.addView(titleBar);
          
          // This is cleared before renderHomeData adds the list or the no-data view.
          styleLayout.removeAllViews();
          if (homeData.get(i).get("next") != null && !homeData.get(i).get("next").equals("")) {
            renderHomeData((ArrayList<DataMap<String, Object>>) homeData.get(i).get("next"));
          } else {
            ColumnViewNoData nullView = new ColumnViewNoData(context, null);
            nullView.bindData(null);
            styleLayout.addView(nullView);
          }
          
          break;
        }
      }
    }
  }

  // operationType is sent as "count", the offset of rows already loaded, with pages of 20. The
  // request runs asynchronously, and ProductListCallback receives the fragment, the task and the
  // offset.
  public void fetchItems(int operationType, ViewGroup container, boolean clearExisting) {
    // 构建请求参数
    HashMap<String, Object> requestParams = new HashMap<String, Object>();
    // A missing user sends an empty token.
    requestParams.put("token", AppState.userInfo == null ? "" : AppState.userInfo.get("token"));
    requestParams.put("num", 20);
    requestParams.put("count", operationType);
    // Common parameters are merged after token, num and count, so any key they share overrides
    // them. The interface key is put last so that nothing overrides it.
    requestParams.putAll(CommonParams.getParams());
    requestParams.put("interface", ApiConstants.GET_PRODUCT_LIST_BRANCH);
    
    // 转为JSON串
    String jsonParam = JsonParser.toJson(requestParams);
    
    // 提交请求，获取json串
    GetProductListBranchTask task = new GetProductListBranchTask("", context, container, jsonParam, clearExisting);
    RequestCallback currentCallback = new ProductListCallback(this, task, operationType);
    task.execute(currentCallback);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The host Activity is stored instead of the parameter because later code casts context to
    // Activity.
    this.context = getActivity();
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
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // 获取屏幕的宽度
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    // The screen width in pixels is passed to CategoryAdapter when setupAdapter creates it.
    screenWidth = dm.widthPixels;
    
    homeDataJson = PrefsManager.getInstance().getPrefs().getString("HomeData_LIST", "");
    if (homeDataJson != null && !homeDataJson.equals("")) {
      JsonCallback<HashMap<String, Object>> jsonCallback = new ProductDataCallback(this);
      HashMap<String, Object> resultMap = JsonParser.fromJson(homeDataJson, jsonCallback);
      // The cache is accepted only when code parses to 1000 (for example "1000.0" becomes 1000)
      // and a result exists. Otherwise homeData keeps its previous value, which starts as null.
      if (resultMap != null && !resultMap.equals("") && resultMap.get("code") != null && !resultMap.get("code").equals("") && 
          Double.valueOf(resultMap.get("code").toString()).intValue() == 1000 && resultMap.get("result") != null && 
          !resultMap.get("result").equals("")) {
        homeData = (ArrayList<DataMap<String, Object>>) resultMap.get("result");
      }
    }
    
    categoryView = inflater.inflate(R.layout.home_page_category_lay, null);
    titleLayout = (LinearLayout) categoryView.findViewById(R.id.home_page_title);
    styleLayout = (RelativeLayout) categoryView.findViewById(R.id.view_style_layout);
    
    // This must come after both layouts are looked up, because renderCategory writes into them.
    renderCategory(homeData, index);
    
    return categoryView;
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
    
    // The status bar color is reapplied from AppState.style each time the fragment starts.
    ActivityStyleUtil.setStatusBarColor(context, AppState.style);
  }

  @Override
  public void onStop() {
    super.onStop();
  }
  
}
