/*
 * Walks through a utility bill recharge. The bill rows need an area first, and the area picker
 * then fills in the province and city. The electricity row opens the bill screen with the city and
 * type "2", and the bill screen sends the account and amount to payment with from set to "1". The
 * second test builds the bill screen straight from extras and checks that an amount made only of a
 * dot is refused.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belrerel.store190.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class RechargeHydropowerActivityTest {

    @Test
    public void aBillNeedsTheAreaThenItsAccountGoesToPayment() throws Exception {
        AddressActivityTest.login("t-123");
        RechargeHydropowerActivity activity = Robolectric.buildActivity(RechargeHydropowerActivity.class).setup().get();
        // With no area picked, the water row shows a toast made of two string resources and a
        // full-width exclamation mark, and starts no screen.
        activity.findViewById(R.id.the_water_cost_lay).performClick();
        assertEquals(activity.getString(R.string.please_select) + activity.getString(R.string.local_area2) + "！",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.select_title_layout).performClick();
        // Picks province, city and district through AddressEditActivityTest's helper. The wait
        // ends when the activity's province matches the picked one.
        AddressEditActivityTest.pick("广东省", "深圳市", "南山区");
        Server.await(() -> activity.province.equals("广东省"));
        activity.findViewById(R.id.the_electric_cost_lay).performClick();
        Intent bill = shadowOf(activity).getNextStartedActivity();
        assertEquals("深圳市", bill.getStringExtra("city"));
        // The electricity row sends type "2"; the intent also carries the picked city.
        assertEquals("2", bill.getStringExtra("type"));

        RechargeWaterCostActivity billScreen = Robolectric.buildActivity(RechargeWaterCostActivity.class, bill).setup().get();
        ((EditText) billScreen.findViewById(R.id.the_account)).setText("0755123456");
        ((EditText) billScreen.findViewById(R.id.the_money)).setText("86.5");
        billScreen.findViewById(R.id.the_next).performClick();
        Intent pay = shadowOf(billScreen).getNextStartedActivity();
        assertEquals(PayWayStyleActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("0755123456", pay.getStringExtra("usernumber"));
        // The amount is passed on as the typed string, 86.5, without reformatting.
        assertEquals("86.5", pay.getStringExtra("money"));
        assertEquals("1", pay.getStringExtra("from"));
    }

    @Test
    public void anAmountOfADotIsRefused() {
        Intent bill = new Intent().putExtra("province", "广东省").putExtra("city", "深圳市").putExtra("type", "1");
        RechargeWaterCostActivity billScreen = Robolectric.buildActivity(RechargeWaterCostActivity.class, bill).setup().get();
        ((EditText) billScreen.findViewById(R.id.the_account)).setText("0755123456");
        ((EditText) billScreen.findViewById(R.id.the_money)).setText(".");
        // A lone dot has no digits, so it is treated as no amount: the empty-amount toast shows
        // and no payment screen starts.
        billScreen.findViewById(R.id.the_next).performClick();
        assertEquals(billScreen.getString(R.string.topup_money_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(billScreen).getNextStartedActivity());
    }
}
