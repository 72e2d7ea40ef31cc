/*
 * Tests the address list: rows that join area names with the street line, making a row the
 * default, and deleting after a confirming dialog. It also covers the empty view for a user with
 * no addresses, and picking a row when the screen is opened from the order screen. Each test sets
 * the token through login before opening, and open() waits until the adapter exists. Results are
 * read from toasts, from AppState.selectedAddress, and from the last request the test server
 * recorded for each API.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrerel.store190.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiConstants;
import app.alloc.DataMap;
import state.AppState;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /**
     * AddressEditActivityTest uses this too; it replaces the whole userInfo map, so the token is
     * the only entry.
     */
    static void login(String token) {
        Server.get();
        AppState.userInfo = new DataMap<>();
        AppState.userInfo.put("token", token);
    }

    private static AddressActivity open(String from) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("from", from);
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        // The adapter appears once the list reply has been handled, so callers can count rows as
        // soon as this returns.
        Server.await(() -> activity.adapter != null);
        return activity;
    }

    private static View row(AddressActivity activity, int position) {
        // Makes a fresh row view on each call, so clicks reach views bound by the adapter itself
        // rather than rows on screen.
        return activity.adapter.getView(position, null, activity.listView);
    }

    private static void awaitToast(AddressActivity activity, int text) throws Exception {
        Server.await(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theListNamesTheAreasOfItsIds() throws Exception {
        login("t-123");
        AddressActivity activity = open(null);
        assertEquals(2, activity.adapter.getCount());
        View first = row(activity, 0);
        // The row's areas arrive as ids, and the shown text joins their names with the street
        // line.
        assertEquals("广东省深圳市福田区 1 Shennan Road", ((TextView) first.findViewById(R.id.the_address)).getText().toString());
        assertTrue(((CheckBox) first.findViewById(R.id.default_check)).isChecked());
    }

    @Test
    public void checkingARowMakesItTheDefault() throws Exception {
        login("t-123");
        AddressActivity activity = open(null);
        row(activity, 1).findViewById(R.id.default_check).performClick();
        awaitToast(activity, R.string.modify_success);
        assertEquals("2", Server.get().lastRequest(ApiConstants.ADDRESS_MODIFY).get("aid"));
        assertEquals("1", Server.get().lastRequest(ApiConstants.ADDRESS_MODIFY).get("isdefault"));
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        login("t-123");
        AddressActivity activity = open(null);
        row(activity, 0).findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        awaitToast(activity, R.string.delete_success);
        assertEquals("1", Server.get().lastRequest(ApiConstants.ADDRESS_DELETE).get("aid"));
    }

    @Test
    public void noAddressesShowTheEmptyView() throws Exception {
        login("t-456");
        // Unlike open(), this passes no from extra; the t-456 user has no addresses, so the list
        // view is hidden and the empty view is shown.
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class).setup().get();
        Server.await(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.listView.getVisibility());
    }

    @Test
    public void theOrderScreenPicksARow() throws Exception {
        login("t-123");
        AddressActivity activity = open("1");
        row(activity, 1).performClick();
        assertEquals("2", AppState.selectedAddress.get("aid"));
        // district is stored as a number, while aid stays a string.
        assertEquals(330106, AppState.selectedAddress.get("district"));
        assertTrue(activity.isFinishing());
    }
}
