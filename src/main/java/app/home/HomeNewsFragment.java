/*
 * Builds one news section of the home page from home data cached in preferences under
 * "HomeData_LIST". When that JSON has code 1000, its result list is searched for the section whose
 * mid text equals the index argument, which gives a title bar. The first entry in that section's
 * next list whose mid is 56 gives a style id and a list of news categories. Each category becomes
 * a tab in a horizontal strip and a NewsListFragment page in a ViewPager. TabClickListener and
 * PageChangeListener keep tabs and pages in step through pager, currentPage, selectTab and
 * scrollTabToCenter. onAttach must set context before onCreateView, which casts it to Activity.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import app.alloc.DataMap;
import state.AppState;
import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.ui.view.ColumnViewNoData;
import com.belrerel.store.ui.view.ColumnViewTitleBar;
import com.belrerel.store.ui.view.HScrollView;
import com.belrerel.store190.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeNewsFragment extends BaseFragment {
    private Context context;
    private HScrollView tabScroll;
    private RelativeLayout newsContainer;
    private LayoutInflater inflater;
    private LinearLayout titleLayout;
    private LinearLayout tabLayout;
    private View newsView;
    private NewsPagerAdapter adapter;
    private TextView[] tabTitles;
    private ImageView[] tabLines;
    private View[] tabViews;
    /**
     * Last page position handled by PageChangeListener; it starts at 0 to match the tab
     * highlighted when the tabs are built.
     */
    int currentPage = 0;
    /**
     * Package-private so TabClickListener and PageChangeListener can switch and read the current
     * page.
     */
    ViewPager pager;
    private String cachedHomeData = "";
    /**
     * Top-level sections of the cached home data; stays null when the cache is empty, the code
     * isn't 1000 or result is missing.
     */
    private ArrayList<DataMap<String, Object>> categories = null;
    /**
     * One entry per tab and pager page; its size sets the length of the three tab arrays and the
     * adapter's count.
     */
    private ArrayList<DataMap<String, Object>> newsCategories = null;
    /**
     * Passed to each page as stylePosition; 57 stays in use unless the news entry's next map
     * carries a mid.
     */
    private int styleId = 57;
    private View rootView;
    /**
     * Compared as text with each section's mid in showSection.
     */
    private String index;
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
    private int screenWidth;

    /**
     * The index goes into the arguments bundle, which the framework keeps when it re-creates the
     * fragment, and onCreate reads it back.
     */
    public static HomeNewsFragment newInstance(String index) {
        HomeNewsFragment fragment = new HomeNewsFragment();
        Bundle args = new Bundle();
        args.putString("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    private void buildTabs() {
        // With no categories no tabs are added and setupPager never runs, so the pager has no
        // adapter.
        if (this.newsCategories != null && this.newsCategories.size() != 0) {
            this.tabTitles = new TextView[this.newsCategories.size()];
            this.tabLines = new ImageView[this.newsCategories.size()];
            this.tabViews = new View[this.newsCategories.size()];
            LayoutInflater inflater = LayoutInflater.from(this.context);
            for (int j = 0; j < this.newsCategories.size(); j++) {
                String newsClassify = "";
                // A missing or empty classify leaves the tab with blank text.
                if (!(this.newsCategories.get(j).get("classify") == null || this.newsCategories.get(j).get("classify").equals(""))) {
                    newsClassify = this.newsCategories.get(j).get("classify").toString();
                }
                View v = inflater.inflate(R.layout.item_list_lay_news, null);
                // The view id is the tab's position, which TabClickListener hands to the pager as
                // the page to show.
                v.setId(j);
                v.setOnClickListener(this.tabClickListener);
                TextView textView = (TextView) v.findViewById(R.id.text);
                ImageView line = (ImageView) v.findViewById(R.id.line);
                textView.setText(newsClassify);
                this.tabTitles[j] = textView;
                this.tabLines[j] = line;
                this.tabViews[j] = v;
                this.tabLayout.addView(v);
            }
            // Tab 0 is highlighted before the pager exists, matching the page a new adapter starts
            // on.
            selectTab(0);
            setupPager();
        }
    }

    /**
     * Needs the tabs built and position within them; every other tab is reset to a white line and
     * normal text, then the chosen one takes the theme color.
     */
    private void selectTab(int position) {
        for (int j = 0; j < this.tabTitles.length; j++) {
            if (j != position) {
                this.tabLines[j].setBackgroundColor(Color.WHITE);
                this.tabTitles[j].setTextColor(AppState.normalTextColor);
            }
        }
        this.tabLines[position].setBackgroundColor(AppState.themeColor);
        this.tabTitles[position].setTextColor(AppState.themeColor);
    }

    // Lets the page listener highlight a tab without exposing selectTab.
    static void accessSelectTab(HomeNewsFragment fragment, int position) {
        fragment.selectTab(position);
    }

    private void buildHomeSections(ArrayList<DataMap<String, Object>> homeSections) {
        // An empty list shows the no-data view; nothing else is added.
        if (homeSections == null || homeSections.equals("") || homeSections.size() == 0) {
            ColumnViewNoData noDataView = new ColumnViewNoData(this.context, null);
            noDataView.bindData(null);
            this.newsContainer.addView(noDataView);
            return;
        }

        for (int i = 0; i < homeSections.size(); i++) {
            // The mid is parsed as a number, so "56" and "56.0" both match; entries before it with
            // other mids are skipped, and only the first match is used.
            if (!(homeSections.get(i) == null || homeSections.get(i).get("mid") == null || homeSections.get(i).get("mid").equals("") || ((int) Float.parseFloat(homeSections.get(i).get("mid").toString())) != 56)) {
                if (homeSections.get(i).get("next") == null || homeSections.get(i).get("next").equals("")) {
                    // A match without content returns without adding anything, so the container
                    // that showSection cleared stays empty.
                    return;
                }
                DataMap<String, Object> nextMap = (DataMap) homeSections.get(i).get("next");
                if (nextMap == null || nextMap.equals("") || nextMap.size() == 0) {
                    return;
                }
                // Needs context to be the hosting activity, since it is cast to Activity to get
                // the inflater.
                this.inflater = ((Activity) this.context).getLayoutInflater();
                if (!(nextMap.get("mid") == null || nextMap.get("mid").equals(""))) {
                    // For example a mid of "12" sets styleId to 12 for every page built below.
                    this.styleId = (int) Float.parseFloat(nextMap.get("mid").toString());
                }
                this.newsView = this.inflater.inflate(R.layout.home_page_news_style_lay, null);
                this.tabScroll = (HScrollView) this.newsView.findViewById(R.id.tools_scrlllview);
                this.tabLayout = (LinearLayout) this.newsView.findViewById(R.id.tools);
                this.pager = (ViewPager) this.newsView.findViewById(R.id.news_pager);
                // The news view is added before the categories are checked, so the tab strip and
                // pager appear even when no tabs follow.
                this.newsContainer.addView(this.newsView);
                // Without ncateList, newsCategories keeps its earlier value, which is null on a
                // first build, and buildTabs then adds nothing.
                if (!(nextMap.get("ncateList") == null || nextMap.get("ncateList").equals(""))) {
                    this.newsCategories = (ArrayList) nextMap.get("ncateList");
                }
                buildTabs();
                return;
            }
        }
    }

    private void showSection(ArrayList<DataMap<String, Object>> bases, String index) {
        // With no sections, the title layout and container keep whatever they held; nothing is
        // cleared.
        if (bases == null || bases.equals("") || bases.size() == 0) {
            return;
        }

        for (int i = 0; i < bases.size(); i++) {
            if (!(bases.get(i).get("mid") == null || bases.get(i).get("mid").equals(""))) {
                String midText = bases.get(i).get("mid").toString();
                // The match is on the raw text, so an index "5" matches a mid "5" but not "5.0";
                // only the first matching section is shown.
                if (midText.equals(index)) {
                    int mid = (int) Float.parseFloat(midText);
                    // The title and container are cleared only once a match is found, so a missing
                    // index leaves both as inflated.
                    this.titleLayout.removeAllViews();
                    DataMap<String, Object> title = (bases.get(i).get("title") == null || bases.get(i).get("title").equals("")) ? null : (DataMap) bases.get(i).get("title");
                    String mname = (bases.get(i).get("mname") == null || bases.get(i).get("mname").equals("")) ? "" : bases.get(i).get("mname").toString();
                    ColumnViewTitleBar titleBar = new ColumnViewTitleBar(this.context, null);
                    titleBar.setData(title, mname, mid);
                    this.titleLayout.addView(titleBar);
                    this.newsContainer.removeAllViews();
                    // A section without a next list shows the no-data view under its title bar.
                    if (bases.get(i).get("next") == null || bases.get(i).get("next").equals("")) {
                        ColumnViewNoData noDataView = new ColumnViewNoData(this.context, null);
                        noDataView.bindData(null);
                        this.newsContainer.addView(noDataView);
                        return;
                    } else {
                        buildHomeSections((ArrayList) bases.get(i).get("next"));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Uses the activity's fragment manager, so news pages are owned by the activity rather than
     * this fragment. The pager's own id keeps its pages apart from other pagers' pages.
     */
    private void setupPager() {
        this.pager.setId(nextPagerId--);
        this.adapter = new NewsPagerAdapter(getActivity().getSupportFragmentManager());
        this.pager.setAdapter(this.adapter);
        // Registered after the adapter, so page selections from then on drive the tab highlight
        // and strip scrolling.
        this.pager.setOnPageChangeListener(this.pageListener);
    }

    // Scrolls the tab strip so that the given tab moves toward the middle of the screen.
    final void scrollTabToCenter(int position) {
        int offset;
        int left = this.tabViews[position].getLeft();
        // Despite its name, right holds the tab's width, not its right edge.
        int right = this.tabViews[position].getWidth();
        if (left > 0) {
            // For example, with a screen 1080 px wide, a tab at left 900 and width 200, the offset
            // is 900 − 540 − 200 = 160, so the strip scrolls to x 160.
            offset = (left - (this.screenWidth / 2)) - right;
            if (offset <= 0) {
                offset = 0;
            }
        } else if (((this.screenWidth / 2) - right) - left > 0) {
            offset = -(((this.screenWidth / 2) - right) - left);
        } else {
            offset = 0;
        }
        this.tabScroll.smoothScrollTo(offset, 0);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // context is taken from getActivity instead of the parameter; later code casts it to
        // Activity for the window manager, inflater and status bar.
        this.context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.index = args.getString("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored for scrollTabToCenter, which centers tabs against half of this width.
        this.screenWidth = dm.widthPixels;
        this.cachedHomeData = PrefsManager.getInstance().getPrefs().getString("HomeData_LIST", "");
        HashMap<String, Object> map;
        // With no cached data, categories stays null and showSection returns at once, leaving the
        // container empty.
        if (!(this.cachedHomeData == null || this.cachedHomeData.equals(""))) {
            map = JsonParser.fromJson(this.cachedHomeData, new NewsDataCallback(this));
            // The code is read as a double, so 1000 and 1000.0 both pass; result must also be
            // present.
            if (!(map == null || map.equals("") || map.get("code") == null || map.get("code").equals("") || Double.valueOf(map.get("code").toString()).intValue() != 1000 || map.get("result") == null || map.get("result").equals(""))) {
                this.categories = (ArrayList) map.get("result");
            }
        }
        this.rootView = inflater.inflate(R.layout.home_page_category_lay, null);
        this.titleLayout = (LinearLayout) this.rootView.findViewById(R.id.home_page_title);
        this.newsContainer = (RelativeLayout) this.rootView.findViewById(R.id.view_style_layout);
        // The title background takes the theme color, the same color selectTab gives the
        // highlighted tab.
        this.titleLayout.setBackgroundColor(AppState.themeColor);
        showSection(this.categories, this.index);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is set to the theme color on every resume.
        ActivityStyleUtil.setStatusBarColor(this.context, AppState.themeColor);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no page for a
     * position, so each page reads its index, styleId and ncid once, when it is first created.
     */
    private class NewsPagerAdapter extends FragmentPagerAdapter {
        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The adapter is set only after buildTabs found categories, so newsCategories is
            // non-null here.
            return HomeNewsFragment.this.newsCategories.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = new NewsListFragment();
            Bundle b = new Bundle();
            b.putInt("index", position);
            b.putInt("stylePosition", HomeNewsFragment.this.styleId);
            // A missing or empty ncid is passed as an empty string.
            b.putString("ncid", (HomeNewsFragment.this.newsCategories == null || HomeNewsFragment.this.newsCategories.size() == 0 || HomeNewsFragment.this.newsCategories.get(position).get("ncid") == null || HomeNewsFragment.this.newsCategories.get(position).get("ncid").equals("")) ? "" : HomeNewsFragment.this.newsCategories.get(position).get("ncid").toString());
            f.setArguments(b);
            return f;
        }
    }
}
