/*
 * Walks the address editor through a save refused for lack of a name, an area chosen in the popup
 * picker, and a full save. pick() finds the list in the latest popup window and taps each named
 * area in turn, waiting each time for that name to load. The save request is then checked for the
 * city and district ids of the chosen areas.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrerel.store.ui.dialog.cityselect.Area;
import com.belrerel.store190.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import api.ApiConstants;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest {

    /**
     * Returns -1 when no row has that name, which pick() treats as not loaded yet.
     */
    private static int indexOf(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Area) adapter.getItem(i)).getName().equals(name)) return i;
        }
        return -1;
    }

    /** Taps the row named name in the area picker shown last, once the list holds it. */
    static void pick(String... names) throws Exception {
        // The list is looked up once and reused for every name, so each later level must appear in
        // that same list, which is why each name is awaited.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_view);
        for (String name : names) {
            Server.await(() -> indexOf(list, name) >= 0);
            int i = indexOf(list, name);
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
    }

    @Test
    public void thePickedAreaIsSavedWithTheAddress() throws Exception {
        AddressActivityTest.login("t-123");
        AddressEditActivity activity = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals(activity.getString(R.string.address_name_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.area_layout).performClick();
        pick("广东省", "深圳市", "福田区");
        // Waits for districtId to be set by the last pick before reading the joined area text.
        Server.await(() -> activity.districtId != 0);
        assertEquals("广东省深圳市福田区", activity.areaText.getText().toString());
        ((EditText) activity.findViewById(R.id.edit_name)).setText("Alice");
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.edit_address)).setText("1 Shennan Road");
        activity.findViewById(R.id.save_btn).performClick();
        Server.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = Server.get().lastRequest(ApiConstants.ADDRESS_SAVE);
        // The values are read through Number, so the check holds whichever numeric type the
        // recorded request holds.
        assertEquals(440300, ((Number) saved.get("city")).intValue());
        assertEquals(440304, ((Number) saved.get("district")).intValue());
    }
}
