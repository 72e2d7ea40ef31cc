/*
 * Drives the goods details screen against the test server. Each test opens a goods id through
 * open, which waits until the name has been filled from the reply. The tests then check the shown
 * fields, a spec change, adding to the cart, buying and the banner. login puts a token into
 * AppState and writes a phone account with a cart counter of 0 into the shared prefs. setUp clears
 * AppState.userInfo, so a test that skips login runs logged out. pickSecond relies on the popup
 * that a click on the attributes row builds, and it waits until the activity's productId turns to
 * p2.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store190.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import api.ApiConstants;
import app.alloc.DataMap;
import state.AppState;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest {

    @Before
    public void setUp() {
        Server.get();
        AppState.userInfo = null;
    }

    /**
     * The goods id travels as the gid extra. Without the wait on goodsName, the assertions would
     * read the views before the reply fills them.
     */
    private static GoodsDetailsActivity open(String gid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("gid", gid);
        GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        Server.await(() -> activity.goodsName.getText().length() > 0);
        return activity;
    }

    /**
     * Left package-private so OrderListTest can reuse it. The prefs entry keyed by the phone
     * number itself is a counter that starts at 0, and addToCartLoggedIn waits for it to become 1.
     */
    static void login() {
        AppState.userInfo = new DataMap<>();
        AppState.userInfo.put("token", "t-123");
        PrefsManager.getInstance().getEditor().putString("phone_account", "13800000000").putInt("13800000000", 0).commit();
    }

    /** Opens the spec popup and ticks the second spec, p2. */
    private static void pickSecond(GoodsDetailsActivity activity) throws Exception {
        activity.findViewById(R.id.shop_attributes_lay).performClick();
        // The spec choices sit in the application's latest popup window, not in the activity's
        // view tree, so they are reached through the Robolectric shadow of the application.
        ViewGroup specs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_flowlayout);
        // Child 1 is the second spec entry. Clicking its checkbox starts the reload that moves
        // productId to p2.
        specs.getChildAt(1).findViewById(R.id.single_select_chk).performClick();
        Server.await(() -> "p2".equals(activity.productId));
    }

    @Test
    public void detailsShownFromTheReply() throws Exception {
        GoodsDetailsActivity activity = open("g1");
        assertEquals("Cotton shirt", activity.goodsName.getText().toString());
        assertEquals("Soft cotton, two colours", activity.goodsContent.getText().toString());
        // The price is split over two views: the whole part, 89, goes in priceText and the dot
        // with the cents, .50, goes in priceDecimalText.
        assertEquals("89", activity.priceText.getText().toString());
        assertEquals(".50", activity.priceDecimalText.getText().toString());
        // The original price carries the currency symbol and is shown with two decimals, 129.00.
        assertEquals(activity.getString(R.string.currency_symbol) + "129.00", activity.originalPriceText.getText().toString());
        assertEquals(10, activity.stock);
        // The spec values are joined with a full-width comma.
        assertEquals("Red，M", activity.shopAttributesText.getText().toString());
        // There is one dot per banner image; the two dots here match the 1/2 index checked in
        // bannerOpensTheImagePager.
        assertEquals(2, activity.dotContainer.getChildCount());
    }

    @Test
    public void specPickReloadsWithTheNewPid() throws Exception {
        GoodsDetailsActivity activity = open("g1");
        pickSecond(activity);
        // The last request to interfaceName is the reload, and it must carry the picked pid rather
        // than the first one.
        assertEquals("p2", Server.get().lastRequest(ApiConstants.interfaceName).get("pid"));
        assertEquals("Blue，L", activity.shopAttributesText.getText().toString());
        assertEquals(5, activity.stock);
    }

    @Test
    public void addToCartLoggedIn() throws Exception {
        login();
        GoodsDetailsActivity activity = open("g1");
        pickSecond(activity);
        activity.findViewById(R.id.addto_cart).performClick();
        // The fly-to-cart icon becomes visible straight after the click, before any reply arrives.
        assertEquals(View.VISIBLE, activity.cartAnimIcon.getVisibility());
        // Success is seen through the cart counter in prefs, under the phone key, going from 0 to
        // 1.
        Server.await(() -> PrefsManager.getInstance().getPrefs().getInt("13800000000", 0) == 1);
        Map<String, Object> request = Server.get().lastRequest(ApiConstants.ADD_TO_CART);
        assertEquals("g1", request.get("gid"));
        assertEquals("p2", request.get("pid"));
    }

    @Test
    public void addToCartRefusedForNoStock() throws Exception {
        // g2 is a goods id that the reply gives no stock. Although no one is logged in, the click
        // only shows the inventory toast and starts no screen.
        GoodsDetailsActivity activity = open("g2");
        activity.findViewById(R.id.addto_cart).performClick();
        assertEquals(activity.getString(R.string.inventory), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buyOpensCheckout() throws Exception {
        login();
        GoodsDetailsActivity activity = open("g1");
        pickSecond(activity);
        activity.findViewById(R.id.buy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCheckOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("from"));
        assertEquals("g1", next.getStringExtra("gid"));
        assertEquals("p2", next.getStringExtra("pid"));
        // The details screen finishes itself once checkout has been started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerOpensTheImagePager() throws Exception {
        GoodsDetailsActivity activity = open("g1");
        ((ViewPager) activity.findViewById(R.id.viewpager)).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        // The pager receives the same url list that the activity holds, as a Serializable extra.
        assertEquals(activity.imageUrls, next.getSerializableExtra("pictureList"));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
        // Building the pager from the started intent shows the first page as 1 of the 2 banner
        // images.
        assertEquals("1/2", pager.pageIndex.getText().toString());
    }
}
