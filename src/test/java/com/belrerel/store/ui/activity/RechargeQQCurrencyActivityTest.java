/*
 * Drives the QQ currency recharge screen under Robolectric. A typed account number plus a tap on
 * one price tile should start PayWayStyleActivity with the number, amount, item id and source code
 * as extras. The payment() helper is shared by two tests, so the third test opens the payment
 * screen with the very intent the recharge screen produced and checks both screens end to end.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrerel.store190.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class RechargeQQCurrencyActivityTest {

    /**
     * Login has to come before the activity is built, because setup() runs onCreate; the returned
     * intent is null when the tap started nothing.
     */
    private static Intent payment() {
        AddressActivityTest.login("t-123");
        RechargeQQCurrencyActivity activity = Robolectric.buildActivity(RechargeQQCurrencyActivity.class).setup().get();
        activity.phoneEdit.setText("10001");
        // the_text5_lay is the tile that the first test ties to money "30" and item "220617".
        activity.findViewById(R.id.the_text5_lay).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTileGoesToPaymentForTheTypedNumber() {
        Intent pay = payment();
        assertEquals(PayWayStyleActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("10001", pay.getStringExtra("usernumber"));
        assertEquals("30", pay.getStringExtra("money"));
        assertEquals("220617", pay.getStringExtra("itemId"));
        assertEquals("7", pay.getStringExtra("from"));
    }

    @Test
    public void aClearedAccountLeavesTheTilesIdle() {
        AddressActivityTest.login("t-123");
        RechargeQQCurrencyActivity activity = Robolectric.buildActivity(RechargeQQCurrencyActivity.class).setup().get();
        activity.phoneEdit.setText("10001");
        // Typing and then clearing, rather than never typing, checks that an emptied field also
        // keeps the tiles idle, not only an untouched one.
        activity.phoneEdit.setText("");
        activity.findViewById(R.id.the_text5_lay).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePaymentSaysNotPaidAfterTheAnswer() throws Exception {
        PayWayStyleActivity pay = Robolectric.buildActivity(PayWayStyleActivity.class, payment()).setup().get();
        assertEquals(pay.getString(R.string.qq_currency_recharge) + "  10001", pay.subjectText.getText().toString());
        pay.findViewById(R.id.pay_alipay).performClick();
        // The status text starts empty, so its first non-empty value is the screen's reaction to
        // the server's answer.
        Server.await(() -> pay.statusText.getText().length() > 0);
        assertEquals(pay.getString(R.string.pay_unpaid), pay.statusText.getText().toString());
    }
}
