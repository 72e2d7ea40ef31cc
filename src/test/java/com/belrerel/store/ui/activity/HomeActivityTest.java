/*
 * Exercises the home screen: its bottom tab bar built from the home data reply, tab switching and
 * tab colours, the start-up ad, the back key, the push alias and tag saved after a config reply,
 * recreation, and the map opened from the location button. setUp clears the cached navigation
 * items and push config in AppState. It also blanks the ad and push prefs, so each test starts
 * with no ad and no saved alias. open keeps the controller so a test can later pause, resume or
 * recreate the activity, and it waits until the tab bar holds seven items.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store190.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import api.ApiConstants;
import api.CommonParams;
import app.home.HomeFragment;
import state.AppState;
import server.StandInServer;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    @Before
    public void setUp() {
        Server.get();
        AppState.navigationItems = null;
        AppState.pushConfig = null;
        PrefsManager.getInstance().getEditor().putString("guang_gao", "").putString("JPush_token", "").putString("JPush_tag", "").commit();
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        Server.await(() -> activity.bottomLayout.getChildCount() == 7);
    }

    /**
     * Each menuItems entry maps view names to the views of one tab. Its "textView" is the label,
     * and the label's parent is the view that takes the click.
     */
    private TextView label(int tab) {
        return (TextView) activity.menuItems.get(tab).get("textView");
    }

    @Test
    public void tabBarFromReplyAndSwitch() throws Exception {
        open();
        assertEquals("Home", label(0).getText().toString());
        // The selected tab's label takes AppState.themeColor; every other label takes
        // normalTextColor.
        assertEquals(AppState.themeColor, label(0).getCurrentTextColor());
        // tab 6 is "Mine"
        ((View) label(6).getParent()).performClick();
        assertEquals(AppState.themeColor, label(6).getCurrentTextColor());
        assertEquals(AppState.normalTextColor, label(0).getCurrentTextColor());
        // Idling the main looper lets the tab switch's fragment work run before the shown view is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The last personal-centre view in the list belongs to the Mine page that has just been
        // shown.
        View mine = HomeFragment.personalCenterViews.get(HomeFragment.personalCenterViews.size() - 1);
        assertTrue(mine.isShown());
        // coming back from goods details' cart button selects the cart tab (5)
        PrefsManager.getInstance().getEditor().putString("enter_home_page_mid", "3").commit();
        // Pausing and resuming is enough for the saved mid to take effect, so the value is read on
        // resume. Mid "3" selects tab index 5, so a mid is not a tab position.
        controller.pause().resume();
        assertEquals("Cart", label(5).getText().toString());
        assertEquals(AppState.themeColor, label(5).getCurrentTextColor());
    }

    @Test
    public void reloadedTabBarKeepsSevenItemsAndMarksTheFirst() throws Exception {
        open();
        View oldFirst = activity.bottomLayout.getChildAt(0);
        // Reloading with an empty first argument and true rebuilds the tab bar. The wait needs
        // both seven children and a new first child, because the old bar also had seven.
        activity.loadPageData("", (ViewGroup) activity.findViewById(R.id.home_layout), true);
        Server.await(() -> activity.bottomLayout.getChildCount() == 7 && activity.bottomLayout.getChildAt(0) != oldFirst);
        // The rebuilt bar replaces the old menu entries instead of adding to them, so there are
        // still seven.
        assertEquals(7, activity.menuItems.size());
        assertEquals(AppState.themeColor, ((TextView) activity.bottomLayout.getChildAt(0).findViewById(R.id.home_page)).getCurrentTextColor());
    }

    @Test
    public void tabWithDecimalMidShowsAgain() throws Exception {
        // The reply written here gives each mid as a JSON number rather than a string, and lists
        // only two tabs.
        File data = Files.createTempDirectory("decimal-mids").toFile();
        Files.writeString(new File(data, "home.json").toPath(), "{\"homeDataInterface\": [{\"reply\": {\"code\": \"1000\", "
                + "\"result\": [{\"mid\": 1, \"mname\": \"Home\"}, {\"mid\": 4, \"mname\": \"Mine\"}]}}]}");
        // The home screen loads its tabs from this server instead of the shared one. It is stopped
        // in the finally block even when an assertion fails.
        StandInServer decimal = new StandInServer(data, 0).start();
        try {
            ApiConstants.baseUrl = decimal.apiUrl();
            controller = Robolectric.buildActivity(HomeActivity.class).setup();
            activity = controller.get();
            Server.await(() -> activity.bottomLayout.getChildCount() == 2);
            // The fragment in the content area at start is the home one. Its reference is kept to
            // check that switching to Mine and back to Home shows it again.
            Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.id_content);
            ((View) label(1).getParent()).performClick();
            ((View) label(0).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(home.isHidden());
        } finally {
            decimal.stop();
        }
    }

    @Test
    public void adCountsDownAndSkips() throws Exception {
        // The ad config from CommonParams is stored before open, so the screen has an ad to show
        // at start.
        PrefsManager.getInstance().getEditor().putString("guang_gao", CommonParams.getGuangGao()).commit();
        open();
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        // The skip label counts down from 5, one step per second of main-looper time: 5 becomes 4
        // after one second.
        assertEquals("Skip 5", activity.skipAdButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Skip 4", activity.skipAdButton.getText().toString());
        activity.skipAdButton.performClick();
        // The ad layout is hidden only once the looper has run the work that the skip click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.adLayout.getVisibility());
    }

    @Test
    public void firstBackShowsToast() throws Exception {
        open();
        // A single back press only shows the toast asking for a second press; the activity keeps
        // running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press back again to leave Store", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pushAliasSavedAfterConfigReply() throws Exception {
        open();
        // setUp blanked these prefs, so a non-empty alias and tag prove that this run's push
        // config reply wrote them.
        Server.await(() -> "alias-demo-user".equals(PrefsManager.getInstance().getPrefs().getString("JPush_token", "")));
        assertEquals("shoppers,android", PrefsManager.getInstance().getPrefs().getString("JPush_tag", ""));
    }

    @Test
    public void recreatedHomeKeepsSevenTabs() throws Exception {
        open();
        // The wait only needs some child, and the count is then checked exactly, so a tab bar that
        // is doubled or only partly built after recreation fails.
        controller.recreate();
        activity = controller.get();
        Server.await(() -> activity.bottomLayout.getChildCount() > 0);
        assertEquals(7, activity.bottomLayout.getChildCount());
    }

    @Test
    public void mapShowsTheLastKnownPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and a last known GPS fix are set before open, so the map opened later
        // shows this fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(114.0579);
        location.setLatitude(22.5431);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        open();
        // the home tab's title bar has the location button on the left
        Server.await(() -> activity.findViewById(R.id.left_btn) != null);
        ((LinearLayout) activity.findViewById(R.id.left_btn)).getChildAt(0).performClick();
        BaiduMapsActivity map = Robolectric.buildActivity(BaiduMapsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The title bar is waited for because it appears only after the reply. The map text gives
        // the longitude first, then the latitude, both from the fix set above.
        assertEquals("My position\nLongitude 114.0579, latitude 22.5431", map.locationText.getText().toString());
    }
}
