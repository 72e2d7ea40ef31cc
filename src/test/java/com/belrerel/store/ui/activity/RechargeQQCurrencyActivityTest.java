package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrerel.store190.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeQQCurrencyActivityTest {

    @Test
    public void aTileGoesToPaymentForTheTypedNumber() {
        AddressActivityTest.login("t-123");
        RechargeQQCurrencyActivity activity = Robolectric.buildActivity(RechargeQQCurrencyActivity.class).setup().get();
        activity.phoneEdit.setText("10001");
        activity.findViewById(R.id.the_text5_lay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayWayStyleActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("10001", pay.getStringExtra("usernumber"));
        assertEquals("30", pay.getStringExtra("money"));
        assertEquals("220617", pay.getStringExtra("itemId"));
        assertEquals("7", pay.getStringExtra("from"));
    }
}
