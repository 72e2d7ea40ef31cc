/*
 * Checks the mobile top-up screen. A typed number with spaces is looked up and its attribution
 * shown, and a tap on 50 sends the number, spaces removed, to payment. A contact picked from the
 * device's contacts is looked up and named in the attribution. A touch with no focused view is
 * still handled. Contacts is a content provider registered under the contacts authority that
 * answers every query with one row, so the pick result resolves without a real contacts store.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;

import com.belrerel.store190.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class RechargeMobilePhoneActivityTest {

    /** The contacts of the device: one contact, "Mum", with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns _id, display_name and data1 hold the contact id, its name and the phone
            // number. The same row comes back for any uri or selection, so both a contact query
            // and a phone query find it.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "display_name", "data1"});
            cursor.addRow(new Object[] {"7", "Mum", "138 0000 0000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining overrides return null or 0; the contact pick only reads through query.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aTypedNumberIsLookedUpAndAnAmountGoesToPayment() throws Exception {
        AddressActivityTest.login("t-123");
        RechargeMobilePhoneActivity activity = Robolectric.buildActivity(RechargeMobilePhoneActivity.class).setup().get();
        // The spaces in the typed number are removed before payment: the intent carries
        // 13800000000.
        activity.phoneEdit.setText("138 0000 0000");
        // The amount buttons are enabled only after the lookup reply, so the test waits on that
        // flag.
        Server.await(() -> activity.amountEnabled);
        assertEquals("Guangdong Shenzhen China Mobile", activity.attributionText.getText().toString());
        // For the 50 button both money and much are "50", and from is "4".
        activity.findViewById(R.id.text50).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayWayStyleActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("13800000000", pay.getStringExtra("usernumber"));
        assertEquals("50", pay.getStringExtra("money"));
        assertEquals("50", pay.getStringExtra("much"));
        assertEquals("4", pay.getStringExtra("from"));
    }

    @Test
    public void aPickedContactIsLookedUpWithItsName() throws Exception {
        Server.get();
        // Registers Contacts so that the uri in the pick result resolves to its single row.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        RechargeMobilePhoneActivity activity = Robolectric.buildActivity(RechargeMobilePhoneActivity.class).setup().get();
        activity.findViewById(R.id.the_image).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        // The result is delivered by hand, as the contact picker would return it, with a uri that
        // ends in contact id 7, the row's _id.
        activity.onActivityResult(0, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        Server.await(() -> activity.amountEnabled);
        // The row's number, "138 0000 0000", is stored without spaces.
        assertEquals("13800000000", activity.phoneNumber);
        // The attribution begins with the contact's display name, followed by the lookup result.
        assertTrue(activity.attributionText.getText().toString().startsWith("Mum Guangdong Shenzhen"));
    }

    @Test
    public void aTouchWithNothingFocusedReachesTheScreen() {
        RechargeMobilePhoneActivity activity = Robolectric.buildActivity(RechargeMobilePhoneActivity.class).setup().get();
        assertNull(activity.getCurrentFocus());
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }
}
