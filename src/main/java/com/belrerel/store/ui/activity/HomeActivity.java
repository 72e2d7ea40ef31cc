/*
 * Hosts the home screen: a bottom tab bar whose tabs each map to a fragment created on first use,
 * plus a startup ad overlay and push setup. onCreate applies cached ad and playback settings from
 * preferences, then starts the home-data, config and menu requests, whose replies go to the
 * callback objects passed to execute. Tab switches go through selectTab, which resets every menu
 * icon and hides every stored fragment, then shows the tab's fragment or adds it, all in one
 * transaction. fragmentList and shownFragments are the shared state for this: both use the same
 * tab key, and addFragment writes to both, so a key recorded in shownFragments always has a
 * matching fragment entry. onResume runs one-shot actions: a web-link page jump, a requested start
 * tab, and push alias or tag updates.
 */
package com.belrerel.store.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store.sdk.jpush.JPushHelper;
import com.belrerel.store.sdk.jpush.JpushExtrasUtil;
import com.belrerel.store.sdk.ksyunplayer.KSYunMediaPlayer;
import com.belrerel.store190.R;

import api.ApiConstants;
import api.CommonParams;
import common.AppFormats;
import state.AppState;
import util.PageJumper;
import util.ViewUtils;
import app.home.BaseFragment;
import app.home.HomeCategoryFragment;
import app.home.HomeNewsFragment;
import app.home.HomeQuickShopFragment;
import app.home.HomeProductFragment;
import app.home.HomeFragment;
import image.ImageLoader;
import session.SessionUtil;
import app.alloc.DataMap;
import app.store.task.ApiRequestTask;
import app.store.task.BaseResponse;
import app.store.task.GetHomeDataListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * HandlerLeak lint warnings are suppressed for the Handler fields below; their pending messages
 * are dropped in onDestroy so none run after the activity is gone.
 */
@SuppressLint("HandlerLeak")
public class HomeActivity
        extends BaseFragmentActivity
        implements View.OnClickListener {
    /**
     * MessageReceiver checks for exactly this action and registerMessageReceiver filters on it, so
     * both uses change together through this one constant.
     */
    private static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    /**
     * Start value of the skip-ad countdown; onCreate shows skipCountdown - 1 on the skip button,
     * so the first text carries 5.
     */
    long skipCountdown = 6L;
    /**
     * Set to true in onDestroy and never reset, so a finished instance keeps it true.
     */
    boolean destroyed = false;
    /**
     * One map per bottom tab with keys "mid", "imageview" and "textView"; this class only reads
     * it, and while it is empty resetMenuIcons does nothing and onResume selects no tab.
     */
    List<HashMap<String, Object>> menuItems = new ArrayList<HashMap<String, Object>>();
    /**
     * Fragments added so far, each a map with "mid" (the tab key such as "1", not a raw value like
     * "1.0") and "fragment"; entries are only appended, and the shownFragments check keeps each
     * key from being added twice.
     */
    private List<HashMap<String, Object>> fragmentList = new ArrayList<HashMap<String, Object>>();
    /**
     * Tab key mapped to true for each tab already added; selectTab tests a key's presence here to
     * choose between showing and adding.
     */
    private HashMap<String, Object> shownFragments = new HashMap<String, Object>();
    private FragmentManager fragmentManager;
    /**
     * Created in registerMessageReceiver and passed to unregisterReceiver in onDestroy; the same
     * instance must reach both calls.
     */
    private MessageReceiver messageReceiver;
    /**
     * Tab to select on resume, read from the "enter_home_page_mid" preference and compared by
     * exact string with each menu item's mid.
     */
    private String enterHomePageMid = "";
    LinearLayout bottomLayout;
    RelativeLayout adLayout;
    private ImageView adImage;
    TextView skipAdButton;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; the start value 0
     * makes the first press always show the toast.
     */
    private long lastBackPressTime;
    /**
     * Passed to JPushHelper when onResume re-registers the push alias or tags.
     */
    final Handler pushHandler = new HomePushHandler(this);

    final TagAliasCallback aliasCallback = new HomePushAliasCallback(this);

    final TagAliasCallback tagCallback = new HomePushTagCallback(this);
    /**
     * Cleared together with pushHandler in onDestroy.
     */
    Handler delayHandler = new HomeSkipAdHandler(this);

    /**
     * Puts one tab back in its unselected look: the given icon resource and the normal text color.
     * index must be valid in menuItems, and the entry must hold an ImageView under "imageview" and
     * a TextView under "textView", or the casts fail.
     */
    private void setMenuItemIcon(int index, int drawableId) {
        ((ImageView) menuItems.get(index).get("imageview")).setImageResource(drawableId);
        ((TextView) menuItems.get(index).get("textView")).setTextColor(AppState.normalTextColor);
    }

    /**
     * Hides every stored fragment in the given transaction, so the one tab that selectTab then
     * shows or adds is the only visible one after the commit. Entries without a fragment are
     * skipped, and an empty list leaves the transaction unchanged.
     */
    private void hideAllFragments(FragmentTransaction transaction) {

        if ((fragmentList != null) && (!fragmentList.equals(""))) {
            if (fragmentList.size() != 0) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (fragmentList.get(i).get("fragment") != null) {
                        transaction.hide((Fragment) fragmentList.get(i).get("fragment"));
                    }
                }
            }
        }
    }

    /**
     * Shows the first stored fragment whose key equals mid exactly; mid must be a tab key such as
     * "1", not "1.0", because addFragment stores keys in that form. If nothing matches, the
     * transaction stays as hideAllFragments left it.
     */
    private void showFragment(FragmentTransaction transaction, String mid) {

        for (int i = 0; i < fragmentList.size(); i++) {
            if ((fragmentList.get(i).get("mid") != null) && (fragmentList.get(i).get("mid").equals(mid))
                    && (fragmentList.get(i).get("fragment") != null)) {
                transaction.show((Fragment) fragmentList.get(i).get("fragment"));
                // Key "1" is always built as a HomeFragment by addFragment (its mid parses to 1
                // and the key is not 55, 65 or 73), so this cast holds; the fragment is told each
                // time its tab is shown again.
                if (mid.equals("1")) {
                    ((HomeFragment) fragmentList.get(i).get("fragment")).onTabSelected();
                } else if ((mid.equals("2")) || (mid.equals("55")) || (mid.equals("65"))) {
                } else if (mid.equals("73")) {
                }
                // Stops at the first match; a key is added at most once, so no later entry shares
                // it.
                break;
            }
        }
    }

    /**
     * Creates the fragment for a tab and adds it to R.id.id_content. The class is picked from the
     * parsed mid for 2 and from keyString otherwise: "2" or "2.0" gives HomeCategoryFragment,
     * "55", "65" and "73" give their own classes, and every other key (1, 3, 4, 68 to 72) gives
     * HomeFragment. The raw mid, not the key, goes to newInstance.
     */
    private void addFragment(FragmentTransaction transaction, String mid, String keyString) {

        BaseFragment currentFragment = null;

        // Parsing as a float lets "2.0" match; a non-numeric mid throws NumberFormatException
        // here.
        if ((int) Float.parseFloat(mid) == 2) {
            currentFragment = HomeCategoryFragment.newInstance(mid);
        } else if (keyString.equals("55")) {
            currentFragment = HomeNewsFragment.newInstance(mid);
        } else if (keyString.equals("65")) {
            currentFragment = HomeQuickShopFragment.newInstance(mid);
        } else if (keyString.equals("73")) {
            currentFragment = HomeProductFragment.newInstance(mid);
        } else {
            currentFragment = HomeFragment.newInstance(mid);
        }

        transaction.add(R.id.id_content, currentFragment);
        HashMap<String, Object> itemMap = new HashMap<String, Object>();
        itemMap.put("mid", keyString);
        itemMap.put("fragment", currentFragment);

        // The entry stores the tab key, not the raw mid, because showFragment later matches it by
        // exact string against the key: a mid like "1.0" is stored as "1".
        fragmentList.add(itemMap);
        // Records the key so the next selectTab for this tab shows the stored fragment instead of
        // adding a second one.
        shownFragments.put(keyString, true);
    }

    /**
     * Gives the selected tab its active look: the given icon resource and the theme color on the
     * label.
     */
    private void applyTabStyle(ImageView icon, TextView label, int drawableId) {
        icon.setImageResource(drawableId);
        label.setTextColor(AppState.themeColor);
    }

    /**
     * Switches the visible tab. Order matters: playback stops, every menu icon is reset, every
     * fragment is hidden, and only then does this tab get its icon and its fragment shown or
     * added, all in one transaction committed at the end. mid is parsed as a float and cut to an
     * int, so "4.0" runs case 4.
     */
    void selectTab(String mid, ImageView icon, TextView label) {
        // Stops on every tab change, including a tap on the tab already selected.
        KSYunMediaPlayer.stopPlayback();
        // Resetting first takes the active look off the previous tab before this tab gets it.
        resetMenuIcons();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        hideAllFragments(transaction);

        // The active icon and theme color are applied only when loadTabIcon returns true;
        // otherwise the label keeps the normal color from resetMenuIcons.
        boolean useBundledIcon = false;
        switch ((int) Float.parseFloat(mid)) {
            case 1:
                useBundledIcon = ViewUtils.loadTabIcon(icon, "gg_sy_22x.png",
                        ImageView.ScaleType.FIT_CENTER, this);
                if (useBundledIcon) {
                    applyTabStyle(icon, label, R.drawable.gg_sy_22x);
                }

                // Shows the stored fragment when key "1" is recorded, else adds it. The status bar
                // color is set only on the show path, so a tab's first display leaves the color as
                // it was.
                if (((fragmentList != null) || (shownFragments != null))
                        && (shownFragments.get("1") != null)) {
                    showFragment(transaction, "1");
                    ActivityStyleUtil.setStatusBarColor(this, AppState.themeColor);
                } else {
                    addFragment(transaction, mid, "1");
                }
                break;
            case 2:
                useBundledIcon = ViewUtils.loadTabIcon(icon, "gg_fl_22x.png",
                        ImageView.ScaleType.FIT_CENTER, this);
                if (useBundledIcon) {
                    applyTabStyle(icon, label, R.drawable.gg_fl_22x);
                }

                // Same pattern as case 1; tabs 1, 4 and 55 set the theme color on the status bar
                // when shown again, and every other tab sets the secondary color.
                if (((fragmentList != null) || (shownFragments != null))
                        && (shownFragments.get("2") != null)) {
                    showFragment(transaction, "2");
                    ActivityStyleUtil.setStatusBarColor(this, AppState.secondaryColor);
                } else {
                    addFragment(transaction, mid, "2");
                }
                break;
            case 3:
                useBundledIcon = ViewUtils.loadTabIcon(icon, "gg_gwc_22x.png",
                        ImageView.ScaleType.FIT_CENTER, this);
                if (useBundledIcon) {
                    applyTabStyle(icon, label, R.drawable.gg_gwc_22x);
                }

                if (((fragmentList != null) || (shownFragments != null))
                        && (shownFragments.get("3") != null)) {
                    showFragment(transaction, "3");
                    ActivityStyleUtil.setStatusBarColor(this, AppState.secondaryColor);
                } else {
                    addFragment(transaction, mid, "3");
                }
                break;
            case 4:
                useBundledIcon = ViewUtils.loadTabIcon(icon, "gg_wd_22x.png",
                        ImageView.ScaleType.FIT_CENTER, this);
                if (useBundledIcon) {
                    applyTabStyle(icon, label, R.drawable.gg_wd_22x);
                }

                if (((fragmentList != null) || (shownFragments != null))
                        && (shownFragments.get("4") != null)) {
                    showFragment(transaction, "4");
                    ActivityStyleUtil.setStatusBarColor(this, AppState.themeColor);
                } else {
                    addFragment(transaction, mid, "4");
                }
                break;
            // Key "55" is added as a HomeNewsFragment.
            case 55:
                useBundledIcon = ViewUtils.loadTabIcon(icon, "gg_xw_22x.png",
                        ImageView.ScaleType.FIT_CENTER, this);
                if (useBundledIcon) {
                    applyTabStyle(icon, label, R.drawable.gg_xw_22x);
                }

                if (((fragmentList != null) || (shownFragments != null))
                        && (shownFragments.get("55") != null)) {
                    showFragment(transaction, "55");
                    ActivityStyleUtil.setStatusBarColor(this, AppState.themeColor);
                } else {
                    addFragment(transaction, mid, "55");
                }
                break;
            // Key "65" is added as a HomeQuickShopFragment.
            case 65:
                useBundledIcon = ViewUtils.loadTabIcon(icon, "gg_ksgw_2.png",
                        ImageView.ScaleType.FIT_CENTER, this);
                if (useBundledIcon) {
                    applyTabStyle(icon, label, R.drawable.gg_ksgw_2);
                }

                if (((fragmentList != null) || (shownFragments != null))
                        && (shownFragments.get("65") != null)) {
                    showFragment(transaction, "65");
                    ActivityStyleUtil.setStatusBarColor(this, AppState.secondaryColor);
                } else {
                    addFragment(transaction, mid, "65");
                }
                break;
            // Keys 68 to 72 follow one pattern: each is built as a HomeFragment and uses the
            // secondary status bar color, and only the icon files differ.
            case 68:
                useBundledIcon = ViewUtils.loadTabIcon(icon, "gg_zdy_1_2.png",
                        ImageView.ScaleType.FIT_CENTER, this);
                if (useBundledIcon) {
                    applyTabStyle(icon, label, R.drawable.gg_zdy_1_2);
                }

                if (((fragmentList != null) || (shownFragments != null))
                        && (shownFragments.get("68") != null)) {
                    showFragment(transaction, "68");
                    ActivityStyleUtil.setStatusBarColor(this, AppState.secondaryColor);
                } else {
                    addFragment(transaction, mid, "68");
                }
                break;
            case 69:
                useBundledIcon = ViewUtils.loadTabIcon(icon, "gg_zdy_2_2.png",
                        ImageView.ScaleType.FIT_CENTER, this);
                if (useBundledIcon) {
                    applyTabStyle(icon, label, R.drawable.gg_zdy_2_2);
                }

                if (((fragmentList != null) || (shownFragments != null))
                        && (shownFragments.get("69") != null)) {
                    showFragment(transaction, "69");
                    ActivityStyleUtil.setStatusBarColor(this, AppState.secondaryColor);
                } else {
                    addFragment(transaction, mid, "69");
                }
                break;
            case 70:
                useBundledIcon = ViewUtils.loadTabIcon(icon, "gg_zdy_3_2.png",
                        ImageView.ScaleType.FIT_CENTER, this);
                if (useBundledIcon) {
                    applyTabStyle(icon, label, R.drawable.gg_zdy_3_2);
                }

                if (((fragmentList != null) || (shownFragments != null))
                        && (shownFragments.get("70") != null)) {
                    showFragment(transaction, "70");
                    ActivityStyleUtil.setStatusBarColor(this, AppState.secondaryColor);
                } else {
                    addFragment(transaction, mid, "70");
                }
                break;
            case 71:
                useBundledIcon = ViewUtils.loadTabIcon(icon, "gg_zdy_4_2.png",
                        ImageView.ScaleType.FIT_CENTER, this);
                if (useBundledIcon) {
                    applyTabStyle(icon, label, R.drawable.gg_zdy_4_2);
                }

                if (((fragmentList != null) || (shownFragments != null))
                        && (shownFragments.get("71") != null)) {
                    showFragment(transaction, "71");
                    ActivityStyleUtil.setStatusBarColor(this, AppState.secondaryColor);
                } else {
                    addFragment(transaction, mid, "71");
                }
                break;
            case 72:
                useBundledIcon = ViewUtils.loadTabIcon(icon, "gg_zdy_5_2.png",
                        ImageView.ScaleType.FIT_CENTER, this);
                if (useBundledIcon) {
                    applyTabStyle(icon, label, R.drawable.gg_zdy_5_2);
                }

                if (((fragmentList != null) || (shownFragments != null))
                        && (shownFragments.get("72") != null)) {
                    showFragment(transaction, "72");
                    ActivityStyleUtil.setStatusBarColor(this, AppState.secondaryColor);
                } else {
                    addFragment(transaction, mid, "72");
                }
                break;
            // Key "73" is added as a HomeProductFragment.
            case 73:
                useBundledIcon = ViewUtils.loadTabIcon(icon, "gg_sp_2.png",
                        ImageView.ScaleType.FIT_CENTER, this);
                if (useBundledIcon) {
                    applyTabStyle(icon, label, R.drawable.gg_sp_2);
                }

                if (((fragmentList != null) || (shownFragments != null))
                        && (shownFragments.get("73") != null)) {
                    showFragment(transaction, "73");
                    ActivityStyleUtil.setStatusBarColor(this, AppState.secondaryColor);
                } else {
                    addFragment(transaction, mid, "73");
                }
                break;
            // An unknown tab gets no icon change and no fragment, so after the commit every
            // fragment stays hidden.
            default:
                break;
        }


        // commit, not commitAllowingStateLoss, is used, so calling selectTab after the activity
        // has saved its state throws IllegalStateException.
        transaction.commit();
    }

    /**
     * Looks up the views that onCreate's ad block uses, so it must run after setContentView and
     * before that block; otherwise findViewById returns null.
     */
    private void initViews() {

        fragmentManager = getSupportFragmentManager();
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lay);

        adLayout = (RelativeLayout) findViewById(R.id.myImage);
        adImage = (ImageView) findViewById(R.id.ads_image);
        skipAdButton = (TextView) findViewById(R.id.btn_skip_ad);
        // The ad overlay stays hidden unless onCreate finds a usable cached ad.
        adLayout.setVisibility(View.GONE);
        skipAdButton.setOnClickListener(new SkipAdClickListener(this));
    }

    /**
     * Puts every menu item in its unselected look: the normal icon resource and text color, then
     * loadTabIcon with the matching unselected file, whose result is ignored here. Items with a
     * null or empty mid are skipped, and a mid with no case keeps its current look.
     */
    private void resetMenuIcons() {
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems != null && !menuItems.equals("")) {
                if (menuItems.get(i).get("mid") != null && !menuItems.get(i).get("mid")
                        .equals("")) {
                    // Parsed like selectTab, so "65.0" resets as 65; a non-numeric mid throws
                    // NumberFormatException.
                    switch ((int) Float.parseFloat(menuItems.get(i).get("mid")
                            .toString())) {
                        case 1:
                            setMenuItemIcon(i, R.drawable.gg_sy_12x);
                            ViewUtils.loadTabIcon(
                                    (ImageView) menuItems.get(i).get("imageview"),
                                    "gg_sy_12x.png", ImageView.ScaleType.FIT_CENTER,
                                    this);
                            break;
                        case 2:
                            setMenuItemIcon(i, R.drawable.gg_fl_12x);
                            ViewUtils.loadTabIcon(
                                    (ImageView) menuItems.get(i).get("imageview"),
                                    "gg_fl_12x.png", ImageView.ScaleType.FIT_CENTER,
                                    this);
                            break;
                        case 3:
                            setMenuItemIcon(i, R.drawable.gg_gwc_12x);
                            ViewUtils.loadTabIcon(
                                    (ImageView) menuItems.get(i).get("imageview"),
                                    "gg_gwc_12x.png", ImageView.ScaleType.FIT_CENTER,
                                    this);
                            break;
                        case 4:
                            setMenuItemIcon(i, R.drawable.gg_wd_12x);
                            ViewUtils.loadTabIcon(
                                    (ImageView) menuItems.get(i).get("imageview"),
                                    "gg_wd_12x.png", ImageView.ScaleType.FIT_CENTER,
                                    this);
                            break;
                        case 55:
                            setMenuItemIcon(i, R.drawable.gg_xw_12x);
                            ViewUtils.loadTabIcon(
                                    (ImageView) menuItems.get(i).get("imageview"),
                                    "gg_xw_12x.png", ImageView.ScaleType.FIT_CENTER,
                                    this);
                            break;
                        case 65:
                            setMenuItemIcon(i, R.drawable.gg_ksgw_1);
                            ViewUtils.loadTabIcon(
                                    (ImageView) menuItems.get(i).get("imageview"),
                                    "gg_ksgw_1.png", ImageView.ScaleType.FIT_CENTER,
                                    this);
                            break;
                        case 68:
                            setMenuItemIcon(i, R.drawable.gg_zdy_1_1);
                            ViewUtils.loadTabIcon(
                                    (ImageView) menuItems.get(i).get("imageview"),
                                    "gg_zdy_1_1.png",
                                    ImageView.ScaleType.FIT_CENTER, this);
                            break;
                        case 69:
                            setMenuItemIcon(i, R.drawable.gg_zdy_2_1);
                            ViewUtils.loadTabIcon(
                                    (ImageView) menuItems.get(i).get("imageview"),
                                    "gg_zdy_2_1.png",
                                    ImageView.ScaleType.FIT_CENTER, this);
                            break;
                        case 70:
                            setMenuItemIcon(i, R.drawable.gg_zdy_3_1);
                            ViewUtils.loadTabIcon(
                                    (ImageView) menuItems.get(i).get("imageview"),
                                    "gg_zdy_3_1.png",
                                    ImageView.ScaleType.FIT_CENTER, this);
                            break;
                        case 71:
                            setMenuItemIcon(i, R.drawable.gg_zdy_4_1);
                            ViewUtils.loadTabIcon(
                                    (ImageView) menuItems.get(i).get("imageview"),
                                    "gg_zdy_4_1.png",
                                    ImageView.ScaleType.FIT_CENTER, this);
                            break;
                        case 72:
                            setMenuItemIcon(i, R.drawable.gg_zdy_5_1);
                            ViewUtils.loadTabIcon(
                                    (ImageView) menuItems.get(i).get("imageview"),
                                    "gg_zdy_5_1.png",
                                    ImageView.ScaleType.FIT_CENTER, this);
                            break;
                        case 73:
                            setMenuItemIcon(i, R.drawable.gg_sp_1);
                            ViewUtils.loadTabIcon(
                                    (ImageView) menuItems.get(i).get("imageview"),
                                    "gg_sp_1.png",
                                    ImageView.ScaleType.FIT_CENTER, this);
                            break;
                    }

                }
            }
        }
    }

    /**
     * 根据栏目编码加载页面数据
     *
     * @param loadingText
     * @param mainView
     * @param isReload true 刷新 false 加载
     */
    public void loadPageData(String loadingText, ViewGroup mainView, boolean isReload) {

        // Common parameters go in first and "interface" last, so the interface name always
        // replaces any "interface" key from CommonParams.
        HashMap<String, String> gettingdataMap = new HashMap<String, String>();
        gettingdataMap.putAll(CommonParams.getParams());
        gettingdataMap.put("interface", ApiConstants.homeDataInterface);

        String encodedstring = JsonParser.toJson(gettingdataMap);

        GetHomeDataListTask getHomeDataListTask = new GetHomeDataListTask(loadingText,
                this, mainView, encodedstring, isReload);
        // The reply is handled by HomeNavigationCallback, which gets both this activity and the
        // task.
        getHomeDataListTask.execute(new HomeNavigationCallback(this, getHomeDataListTask));
    }

    /** Fills AppState.longitude and latitude from the device's last known location, when allowed. */
    void readLastKnownLocation() {
        // Without fine location permission nothing is read and AppState keeps its earlier
        // coordinates.
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Providers are tried in the order getAllProviders returns them and the first with a
        // cached fix wins; no new fix is requested, so with no cached fix anywhere AppState is
        // left unchanged.
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                // Stored as strings: a longitude of 116.4 becomes "116.4".
                AppState.longitude = String.valueOf(location.getLongitude());
                AppState.latitude = String.valueOf(location.getLatitude());
                return;
            }
        }
    }

    /**
     * Priority 1000 puts this receiver ahead of lower-priority receivers for ordered broadcasts
     * with this action. Called from onCreate; onDestroy unregisters the receiver held in
     * messageReceiver.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(messageReceiver, filter);
    }

    /**
     * Requests the configuration with "type" set to "1". Because "type" is put before the common
     * parameters, a "type" key in them would replace it, while "interface", put last, always
     * stays. The reply goes to FetchConfigCallback along with the task.
     */
    public void fetchConfig() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("type", "1");
        data.putAll(CommonParams.getParams());
        data.put("interface", ApiConstants.configInterface);
        String encodedString = JsonParser.toJson(data);

        ApiRequestTask task = new ApiRequestTask("", this, null, encodedString);
        task.execute(new FetchConfigCallback(this, task));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Builds the screen and applies two cached settings from preferences before any network reply:
     * the startup ad and the autoplay and sound flags. It then starts the home-data load,
     * registers the push receiver, initialises JPush and sends the config and menu requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are always built anew from the navigation reply, so the saved ones are
        // not restored: restored copies would stay shown under every tab.
        super.onCreate(null);
        setContentView(R.layout.home);

        // Reset so the first back press after creation always shows the exit toast.
        lastBackPressTime = 0L;
        // AppState fields are static and outlive an activity, so this clears any pending data left
        // by an earlier instance.
        AppState.pendingData = null;
        // Runs before the requests below are built, so AppState holds any cached coordinates by
        // then.
        readLastKnownLocation();
        initViews();

        // Cached ad reply as JSON text; a missing or empty value skips the whole ad block and the
        // overlay stays hidden.
        String ad_config = PrefsManager.getInstance().getPrefs().getString("guang_gao", "");
        if (ad_config != null && !ad_config.equals("") && ad_config.length() != 0) {

            HashMap<String, Object> responseData = JsonParser.fromJson(ad_config, new HomeAdConfigCallback(this));
            DataMap adData;

            // adData is null unless the reply has a non-empty "result", which must be a DataMap or
            // the cast fails.
            if ((responseData == null) || (responseData.equals(""))
                    || (responseData.get("result") == null) || (responseData.get(
                            "result").equals(""))) {
                adData = null;
            } else {
                adData = (DataMap) responseData.get("result");
            }

            if ((responseData != null) && (!responseData.equals(""))
                    && (responseData.get("code") != null)
                    && (!responseData.get("code").equals(""))) {
                // The code is parsed as a double and cut to an int, so "1000" and "1000.0" both
                // pass; any other code leaves the ad hidden.
                if ((int) (Double.valueOf(responseData.get("code")
                        .toString()).doubleValue()) == 1000) {
                    if ((adData != null) && (adData.size() != 0)) {
                        if ((adData.get("src") != null)
                                && (!((String) adData.get("src")).equals(""))
                                && (((String) adData.get("src")).length() != 0)) {
                            // Reached only with code 1000 and a non-empty "src"; the overlay is
                            // shown and the image loaded with center crop.
                            adLayout.setVisibility(View.VISIBLE);
                            String adSrc = (String) adData.get("src");
                            ImageLoader.displayImage(adSrc, adImage,
                                    ImageView.ScaleType.CENTER_CROP);
                            // With skipCountdown at 6 the button first shows the the_skip_ad text
                            // formatted with 5.
                            String showText = String.format(getResources()
                                    .getString(
                                            R.string.the_skip_ad), skipCountdown - 1L);
                            skipAdButton.setText(showText);

                        }
                    }
                }
            }
        }

        // Cached playback settings under "ShopInput", checked the same way as the ad: non-empty
        // text, a "result" DataMap and code 1000.
        String bottomData_Result = PrefsManager.getInstance().getPrefs().getString("ShopInput", "");
        if (bottomData_Result != null && !bottomData_Result.equals("") && bottomData_Result.length() != 0) {

            HashMap<String, Object> responseData = JsonParser.fromJson(bottomData_Result,
                    new HomeShopInputCallback(this));
            DataMap responseMap;

            if ((responseData == null) || (responseData.equals(""))
                    || (responseData.get("result") == null) || (responseData.get(
                            "result").equals(""))) {
                responseMap = null;
            } else {
                responseMap = (DataMap) responseData.get("result");
            }

            if ((responseData != null) && (!responseData.equals(""))
                    && (responseData.get("code") != null)
                    && (!responseData.get("code").equals(""))) {
                if ((int) (Double.valueOf(responseData.get("code")
                        .toString()).doubleValue()) == 1000) {
                    if ((responseMap != null) && (responseMap.size() != 0)) {
                        if ((responseMap.get("autoplay") != null)
                                && (!((String) responseMap.get("autoplay")).equals(""))
                                && (((String) responseMap.get("autoplay")).length() != 0)) {
                            // A value of 2, such as "2" or "2.0", stores true; any other number
                            // stores false, a missing or empty value leaves the stored flag
                            // unchanged, and a non-numeric value throws NumberFormatException.
                            if ((int) Float.parseFloat((String) responseMap
                                    .get("autoplay")) == 2) {
                                PrefsManager.getInstance().getEditor().putBoolean("autoplay", true).commit();
                            } else {
                                PrefsManager.getInstance().getEditor().putBoolean("autoplay", false).commit();
                            }
                        }

                        // Same rule for "sound": 2 stores true, any other number false.
                        if ((responseMap.get("sound") != null)
                                && (!((String) responseMap.get("sound")).equals(""))
                                && (((String) responseMap.get("sound")).length() != 0)) {
                            if ((int) Float.parseFloat((String) responseMap
                                    .get("sound")) == 2) {
                                PrefsManager.getInstance().getEditor().putBoolean("sound", true).commit();
                            } else {
                                PrefsManager.getInstance().getEditor().putBoolean("sound", false).commit();
                            }
                        }
                    }
                }
            }
        }

        String loadingText = getResources().getString(R.string.please_later);
        loadPageData(loadingText, (ViewGroup) findViewById(R.id.home_layout), true);

        // Registered once here and unregistered in onDestroy.
        registerMessageReceiver();
        // The application context is passed, so the activity itself is not handed to JPush.
        JPushInterface.init(getApplicationContext());
        fetchConfig();
        fetchMenuData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerMessageReceiver; unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        unregisterReceiver(messageReceiver);
        destroyed = true;
        // removeCallbacksAndMessages(null) drops every pending message and runnable on both
        // handlers, so none of them runs against the destroyed activity.
        pushHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on every return to the screen and handles three one-shot actions in order: a web-link
     * page jump, a requested start tab, and push alias or tag updates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Set back to false in onPause.
        AppFormats.foreground = true;
        String from = "";
        // getIntent returns the latest intent because onNewIntent calls setIntent.
        if (getIntent().getStringExtra("from") != null && !getIntent().getStringExtra("from").equals("")) {
            from = getIntent().getStringExtra("from");
        }
        // opened from a web link: jump to the linked page once
        if (PrefsManager.getInstance().getPrefs().getBoolean("urltoapp", false) && from != null
                && from.equals("urlToApp")) {
            String linkType;
            if (getIntent().getStringExtra("type") != null && !getIntent().getStringExtra("type").equals("")) {
                linkType = getIntent().getStringExtra("type");
            } else {
                linkType = "";
            }
            String link;
            if (getIntent().getStringExtra("link") != null && !getIntent().getStringExtra("link").equals("")) {
                link = getIntent().getStringExtra("link");
            } else {
                link = "";
            }
            // A non-empty type is required, while link may be empty since it is never null here.
            // The flag is cleared before the jump, so a later resume with the same intent does not
            // jump again. The type is parsed like tab mids: "3.0" opens page type 3.
            if (linkType != null && !linkType.equals("") && link != null) {
                PrefsManager.getInstance().getEditor().putBoolean("urltoapp", false).commit();
                PageJumper.openPage(this, (int) Float.parseFloat(linkType), link);
            }
        }

        enterHomePageMid = PrefsManager.getInstance().getPrefs().getString("enter_home_page_mid", "");
        // A tab is selected only when the menu is already filled and a mid matches exactly; a
        // stored "4" does not match a menu mid of "4.0".
        if (enterHomePageMid != null && !enterHomePageMid.equals("") && menuItems != null
                && !menuItems.equals("") && menuItems.size() != 0) {
            for (int i = 0; i < menuItems.size(); i++) {
                if (menuItems.get(i).get("mid") != null && !menuItems.get(i).get("mid").equals("")) {
                    String mid = menuItems.get(i).get("mid").toString();
                    if (mid.equals(enterHomePageMid)) {
                        selectTab(mid, (ImageView) menuItems.get(i).get("imageview"),
                                (TextView) menuItems.get(i).get("textView"));
                        break;
                    }
                }
            }
        }
        // Cleared on every resume, whether or not a tab matched, so a stored start tab is used at
        // most once.
        PrefsManager.getInstance().getEditor().putString("enter_home_page_mid", "").commit();

        // re-register the push alias and tag when they changed
        if (AppState.pushConfig != null && !AppState.pushConfig.equals("")) {
            // The alias and tags are re-sent only when the value in pushConfig is non-empty and
            // differs from the one saved under "JPush_token" or "JPush_tag"; equal values skip the
            // call.
            String savedToken = PrefsManager.getInstance().getPrefs().getString("JPush_token", "");
            if (AppState.pushConfig.get("token") != null && !AppState.pushConfig.get("token").equals("")
                    && !AppState.pushConfig.get("token").equals(savedToken)) {
                JPushHelper.setAlias(AppState.pushConfig.get("token"), pushHandler);
            }
            String savedTag = PrefsManager.getInstance().getPrefs().getString("JPush_tag", "");
            if (AppState.pushConfig.get("tag") != null && !AppState.pushConfig.get("tag").equals("")
                    && !AppState.pushConfig.get("tag").equals(savedTag)) {
                JPushHelper.setTags(AppState.pushConfig.get("tag"), pushHandler);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /** Launched singleTask: a later start brings this instance back, with the new intent. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would still return the first intent and miss
        // the new extras.
        setIntent(intent);
    }

    /**
     * Click listener for one bottom tab; it keeps the tab's mid and views and hands them to
     * selectTab, so a click takes the same path as a start-tab selection in onResume.
     */
    class MenuClickListener
            implements View.OnClickListener {

        private String mid = "1";
        private ImageView icon;
        private TextView label;

        public MenuClickListener(String mid, ImageView imageView, TextView textView) {
            this.mid = mid;
            icon = imageView;
            label = textView;
        }

        @Override
        public void onClick(View v) {
            selectTab(mid, icon, label);
        }
    }

    /**
     * Requests the menu with "mid" set to "64" before the common parameters, so a "mid" key in
     * CommonParams would replace it, and "interface" goes in last. This request uses BaseResponse,
     * and its reply goes to FetchMenuCallback along with that task.
     */
    public void fetchMenuData() {

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("mid", "64");
        data.putAll(CommonParams.getParams());
        data.put("interface", ApiConstants.menuDataInterface);

        String encodedString = JsonParser.toJson(data);

        BaseResponse baseResponse = new BaseResponse("", this, null,
                encodedString);

        baseResponse.execute(new FetchMenuCallback(this, baseResponse));
    }

    /**
     * An inner, non-static class, so it holds a reference to the activity while it is registered.
     */
    public class MessageReceiver
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String message = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + message + "\n");
                if (!JpushExtrasUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    /**
     * A second back press within 2000 ms of the one that showed the toast closes the app. Example:
     * a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms gives 1500, not
     * over 2000, so the app exits; a press at 12500 ms would give 2500 and show the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                Toast.makeText(
                        this.getApplicationContext(),
                        getResources().getString(R.string.again_according_the_exit)
                                + getResources().getString(R.string.app_name),
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // SessionUtil.exitApp runs first, then System.exit(0) ends the process, so nothing
                // after this line runs.
                SessionUtil.exitApp(this);
                System.exit(0);
            }

            // Returning true keeps the default back handling from finishing the activity.
            handled = true;
        } else {
            // All other keys keep the default behavior.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        // Each time the screen is left, the app is marked as not in the foreground and playback
        // stops.
        super.onPause();
        AppFormats.foreground = false;
        KSYunMediaPlayer.stopPlayback();
    }
}
