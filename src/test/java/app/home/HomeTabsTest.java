/*
 * Drives HomeActivity under Robolectric through its bottom tab bar and checks each tab other than
 * home against replies from the test server. setUp clears the shared AppState fields and
 * HomeFragment's static view lists, builds the activity and waits until the bar holds seven
 * children. tab clicks one bar child and returns the fragment then in the content container.
 * settle alternates real sleeps with main-looper idling, so replies from other threads get posted
 * and handled. Tests then click views and assert texts, toasts, started activities and the
 * requests the server kept.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.ui.activity.HomeActivity;
import com.belrerel.store.ui.activity.LoginActivity;
import com.belrerel.store.ui.activity.MyCheckOrderActivity;
import com.belrerel.store.ui.view.ColumnViewPersonalCenterList;
import com.belrerel.store190.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import api.ApiConstants;
import app.alloc.DataMap;
import state.AppState;
import testsupport.Server;

/** The tabs of HomeActivity other than the home tab, each reached through the bottom tab bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Kept so tests can drive the lifecycle (pause to resume, recreate); home must be read again
     * from it after a recreate.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Obtained before the activity is built, as TaskTest's startServer does, so the server is
        // there when the activity's first requests go out.
        Server.get();
        // These fields are all static, so without this reset a previous test's login, cart or
        // collected views would carry over into this one.
        AppState.userInfo = null;
        AppState.cartItems = null;
        AppState.cartList = null;
        HomeFragment.shoppingCartViews.clear();
        HomeFragment.personalCenterViews.clear();
        HomeFragment.personalCenterListViews.clear();
        AppState.navigationItems = null;
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Seven children: the home tab at index 0 plus the six tabs that tab's comment numbers.
        Server.await(() -> bar().getChildCount() == 7);
    }

    private ViewGroup bar() {
        // Looked up on each call, because home points at a new instance after recreate.
        return (ViewGroup) home.findViewById(R.id.bottom_lay);
    }

    /** Taps the tab at index (1 category, 2 quick shop, 3 news, 4 videos, 5 cart, 6 mine); its fragment, added last. */
    @SuppressWarnings("unchecked")
    private <F extends Fragment> F tab(int index) {
        // Settling after the click lets the fragment transaction commit before the lookup; the
        // unchecked cast means a wrong type parameter fails only at the caller's assignment, with
        // a ClassCastException.
        bar().getChildAt(index).performClick();
        settle();
        return (F) home.getSupportFragmentManager().findFragmentById(R.id.id_content);
    }

    /** Lets replies arrive and frames, layouts and animations run. */
    private static void settle() {
        // Ten rounds of 30 ms sleep and 100 ms of looper time: about 300 ms of wall time and 1 s
        // of main-thread time, enough for delayed posts within that window to run.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void logIn() {
        // A fresh map with a token and a nick; the mine test later expects that nick in the
        // header.
        AppState.userInfo = new DataMap<>();
        AppState.userInfo.put("token", "t-123");
        AppState.userInfo.put("nick", "Alice");
    }

    private static String text(View root, int id) {
        // Throws a ClassCastException when id is not a TextView, and a NullPointerException when
        // root lacks it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Logs in before tapping the cart tab, then waits for both the cart list and at least one
     * registered cart view, since tests read the rows from shoppingCartViews.
     */
    private View openCart() throws Exception {
        logIn();
        HomeFragment cartTab = tab(5);
        Server.await(() -> AppState.cartList != null && !HomeFragment.shoppingCartViews.isEmpty());
        settle();
        return cartTab.getView();
    }

    @Test
    public void cartListCountAndSettlementTotal() throws Exception {
        View root = openCart();
        View cart = HomeFragment.shoppingCartViews.get(0);
        assertEquals(2, AppState.cartList.size());
        assertEquals("Cotton shirt", text(cart, R.id.row_name));
        root.findViewById(R.id.shopcar_select_all).performClick();
        settle();
        // After select all, 238.00 for 3 pieces; one more unit of the first row below brings it to
        // 327.50, a step of 89.50, that row's unit price.
        assertEquals("¥238.00", text(root, R.id.total_sum_check));
        assertEquals("(3)", text(root, R.id.shopcar_buy_num));
        cart.findViewById(R.id.row_plus).performClick();
        // The count is checked as the string "3" in AppState.cartList, which changes only once the
        // server's reply has been handled.
        Server.await(() -> "3".equals(AppState.cartList.get(0).get("count")));
        settle();
        assertEquals("3", text(cart, R.id.row_count));
        assertEquals("¥327.50", text(root, R.id.total_sum_check));
    }

    @Test
    public void buyWithNothingSelectedSaysSo() throws Exception {
        // With no row selected, buying shows the hasnot_been toast and starts no activity.
        View root = openCart();
        root.findViewById(R.id.shopcar_buy).performClick();
        assertEquals(home.getString(R.string.hasnot_been), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void mineTabLoggedOutThenLoggedIn() throws Exception {
        tab(6);
        Server.await(() -> !HomeFragment.personalCenterViews.isEmpty() && !HomeFragment.personalCenterListViews.isEmpty());
        View head = HomeFragment.personalCenterViews.get(0);
        ColumnViewPersonalCenterList list = (ColumnViewPersonalCenterList) HomeFragment.personalCenterListViews.get(0);
        assertEquals(home.getString(R.string.login_register), text(head, R.id.pc_nick));
        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call below sees only
        // what the second click starts.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        logIn();
        // Walks the activity away and back; the header is expected to show the nick after this
        // path alone, with no further click.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals("Alice", text(head, R.id.pc_nick));
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertFalse(LoginActivity.class.getName().equals(opened.getComponent().getClassName()));
    }

    @Test
    public void categoryLabelTapMovesThePager() {
        // Three labels over the pager; tapping label 1 must move the pager to page 1 and tint that
        // label with AppState.themeColor.
        HomeCategoryFragment fragment = tab(1);
        LinearLayout labels = (LinearLayout) fragment.getView().findViewById(R.id.tools);
        assertEquals(3, labels.getChildCount());
        labels.getChildAt(1).performClick();
        settle();
        assertEquals(1, fragment.pager.getCurrentItem());
        assertEquals(AppState.themeColor, ((TextView) labels.getChildAt(1).findViewById(R.id.text)).getCurrentTextColor());
    }

    @Test
    public void recreatedHomeShowsOnlyTheChosenTab() throws Exception {
        tab(1);
        tab(3);
        // recreate builds a new activity that may restore the fragments added by the earlier taps;
        // after choosing tab 6, exactly one child of the content container may be visible.
        controller.recreate();
        home = controller.get();
        Server.await(() -> bar().getChildCount() == 7);
        tab(6);
        ViewGroup content = (ViewGroup) home.findViewById(R.id.id_content);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void newsTabListsTheNewsOfItsCategory() throws Exception {
        HomeNewsFragment news = tab(3);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the news pager's first page.
        final Fragment page = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + news.pager.getId() + ":0");
        final GridView list = (GridView) page.getView().findViewById(R.id.item_grid);
        Server.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Our kitchen on video", text(list.getAdapter().getView(0, null, list), R.id.title));
    }

    @Test
    public void newsThatCannotLoadSaysSo() throws Exception {
        // Port 1 on localhost refuses the connection, so the news request fails and the failure
        // toast is awaited.
        ApiConstants.baseUrl = "http://localhost:1/api";
        tab(3);
        Server.await(() -> home.getString(R.string.failure).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void quickShopAddsTwoGoodsThenClears() {
        HomeQuickShopFragment fragment = tab(2);
        // getChildAt takes laid-out rows, so indexes 0 and 1 are the first two visible rows; each
        // plus adds one entry to AppState.cartItems.
        fragment.homeListView.getChildAt(0).findViewById(R.id.row_plus).performClick();
        fragment.homeListView.getChildAt(1).findViewById(R.id.row_plus).performClick();
        settle();
        assertEquals(2, AppState.cartItems.size());
        fragment.getView().findViewById(R.id.rl_bottom).performClick();
        View popup = fragment.popupWindow.getContentView();
        // Two goods, one piece each, totalling ¥7.50; clearing empties the cart, closes the popup
        // and shows the empty-cart text.
        assertEquals("¥7.50", text(popup, R.id.tv_totle_money));
        assertEquals("2", text(popup, R.id.bv_unm));
        popup.findViewById(R.id.the_clear).performClick();
        settle();
        assertEquals(0, AppState.cartItems.size());
        assertFalse(fragment.popupWindow.isShowing());
        assertEquals(home.getString(R.string.shoppingcart_isempty), text(fragment.getView(), R.id.the_total));
    }

    @Test
    public void quickShopWhoseCategoriesHaveNoGoodsOpens() {
        // A cached home-data reply under the same key GetHomeDataListTask writes, nested 65, 66,
        // 67 with one category whose goodsList is empty; the quick-shop tab must open with zero
        // rows.
        PrefsManager.getInstance().getEditor().putString("HomeData_LIST", "{\"code\":\"1000\",\"result\":[{\"mid\":\"65\","
                + "\"next\":[{\"mid\":\"66\",\"next\":{\"mid\":\"67\",\"cateList\":[{\"id\":\"1\",\"classify\":\"Drinks\",\"goodsList\":[]}]}}]}]}").commit();
        HomeQuickShopFragment fragment = tab(2);
        assertEquals(0, fragment.homeListView.getCount());
    }

    @Test
    public void quickShopCheckoutSendsGoodsWithoutProductIds() throws Exception {
        logIn();
        HomeQuickShopFragment fragment = tab(2);
        fragment.homeListView.getChildAt(1).findViewById(R.id.row_plus).performClick();
        settle();
        fragment.getView().findViewById(R.id.the_buy).performClick();
        // The order screen is built by hand from the intent the buy click started, so its
        // CHECK_ORDER request is sent.
        Robolectric.buildActivity(MyCheckOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // lastRequest is null until that request arrives, hence the null check before reading
        // "from".
        Server.await(() -> Server.get().lastRequest("CHECK_ORDER") != null && "4".equals(Server.get().lastRequest("CHECK_ORDER").get("from")));
        Map<?, ?> item = (Map<?, ?>) ((List<?>) Server.get().lastRequest("CHECK_ORDER").get("items")).get(0);
        // One plus on row 1 gives a single item: goods id 102, an empty product id, count 1.
        assertEquals("102", item.get("gid"));
        assertEquals("", item.get("pid"));
        assertEquals("1", item.get("count"));
    }

    @Test
    public void productTabLoadsTheSecondPageThenEnds() throws Exception {
        final HomeProductFragment fragment = tab(4);
        // The first page holds 2 videos; the first scroll to the footer loads 4 in all, and the
        // second finds no more, shows noGoodsText and clears hasMore.
        assertEquals(2, fragment.videoList.size());
        scrollToFooter(fragment.listView);
        Server.await(() -> fragment.videoList.size() == 4 && !fragment.isLoading);
        settle();
        scrollToFooter(fragment.listView);
        Server.await(() -> fragment.noGoodsText.getVisibility() == View.VISIBLE);
        assertEquals(4, fragment.videoList.size());
        assertFalse(fragment.hasMore);
    }

    private static void scrollToFooter(ListView list) {
        // Selecting the last position scrolls the footer into view once layout runs; the assert
        // checks it really is the last visible row.
        list.setSelection(list.getCount() - 1);
        settle();
        assertTrue(list.getLastVisiblePosition() == list.getCount() - 1);
        // The scroll listener is called directly with SCROLL_STATE_IDLE, as at the end of a real
        // scroll.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
