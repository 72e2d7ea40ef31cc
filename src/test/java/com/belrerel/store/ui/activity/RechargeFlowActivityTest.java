/*
 * Covers the recharge flow screen. One test picks a package once a typed number has been looked
 * up, and checks what is passed to payment. Another shows the confirm dialog on the back button.
 * The last checks that a touch is handled when no view has focus.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;

import com.belrerel.store190.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class RechargeFlowActivityTest {

    @Test
    public void aPackageGoesToPaymentForTheLookedUpNumber() throws Exception {
        // Logs in through AddressActivityTest's helper with the token t-123.
        AddressActivityTest.login("t-123");
        RechargeFlowActivity activity = Robolectric.buildActivity(RechargeFlowActivity.class).setup().get();
        activity.mobilePhone.setText("13900000000");
        // The packages become usable only when optionsEnabled turns true after the typed number
        // has been looked up.
        Server.await(() -> activity.optionsEnabled);
        // the_text3_lay is the package priced 20 for 300M. The payment intent carries the number,
        // price and amount, with from set to "5".
        activity.findViewById(R.id.the_text3_lay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayWayStyleActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("13900000000", pay.getStringExtra("usernumber"));
        assertEquals("20", pay.getStringExtra("money"));
        assertEquals("300M", pay.getStringExtra("much"));
        assertEquals("5", pay.getStringExtra("from"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        RechargeFlowActivity activity = Robolectric.buildActivity(RechargeFlowActivity.class).setup().get();
        activity.findViewById(R.id.left_return_btn).performClick();
        Dialog stay = ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and keeps the screen open. On the second press of
        // back, the positive button finishes the screen.
        stay.findViewById(R.id.negativeButton).performClick();
        assertFalse(stay.isShowing());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.left_return_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTouchWithNothingFocusedReachesTheScreen() {
        RechargeFlowActivity activity = Robolectric.buildActivity(RechargeFlowActivity.class).setup().get();
        assertNull(activity.getCurrentFocus());
        // With nothing focused, the ACTION_DOWN at (5, 5) must still be reported as handled.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }
}
