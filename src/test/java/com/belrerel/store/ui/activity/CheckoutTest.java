/*
 * Follows one order from checkout to payment. The order screen, opened for goods g1 and spec p2,
 * loads its total, goods and address, and the address row opens AddressActivity in pick mode. A
 * picked address placed in AppState then shows after a pause and resume. Submitting sends the
 * picked aid and starts PayWayActivity, whose sum, subject and Alipay answer are checked.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrerel.store190.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import api.ApiConstants;
import app.alloc.DataMap;
import state.AppState;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void checkoutShowsThePickedAddressAndPaymentAnswersUnpaid() throws Exception {
        Server.get();
        GoodsDetailsActivityTest.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCheckOrderActivity.class)
                .putExtra("from", "1").putExtra("gid", "g1").putExtra("pid", "p2");
        ActivityController<MyCheckOrderActivity> controller = Robolectric.buildActivity(MyCheckOrderActivity.class, intent).setup();
        MyCheckOrderActivity activity = controller.get();
        // The total text is filled once the order details have arrived, so the goods and address
        // checks come after it.
        Server.await(() -> activity.totalText.getText().length() > 0);
        assertTrue(activity.goodsText.getText().toString().contains("Cotton shirt"));
        assertTrue(activity.addressText.getText().toString().contains("Alice"));

        activity.findViewById(R.id.address_lay).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("1", pick.getStringExtra("from"));
        // Fills selectedAddress the way a pick in AddressActivity would, instead of running that
        // screen.
        AppState.selectedAddress = new DataMap<>();
        AppState.selectedAddress.put("aid", "a2");
        AppState.selectedAddress.put("uname", "Bob");
        AppState.selectedAddress.put("phone", "13900000000");
        AppState.selectedAddress.put("address", "2 Hill Road");
        // Pausing and resuming makes the screen read selectedAddress again, so the new name shows.
        controller.pause().resume();
        assertTrue(activity.addressText.getText().toString().contains("Bob"));

        activity.findViewById(R.id.submit_btn).performClick();
        Server.await(activity::isFinishing);
        assertEquals("a2", Server.get().lastRequest(ApiConstants.SUBMIT_ORDER).get("aid"));
        Intent payment = shadowOf(activity).getNextStartedActivity();
        // The payment intent is used to build a real PayWayActivity, so its own screen can be
        // checked.
        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class, payment).setup().get();
        assertEquals(pay.getString(R.string.currency_symbol) + "99.00", pay.sumText.getText().toString());
        assertEquals("Cotton shirt", pay.subjectText.getText().toString());
        pay.findViewById(R.id.pay_alipay).performClick();
        // The status stays empty until the pay reply arrives, and for this order the answer is
        // unpaid.
        Server.await(() -> pay.statusText.getText().length() > 0);
        assertEquals(pay.getString(R.string.pay_unpaid), pay.statusText.getText().toString());
        assertEquals("o1001", Server.get().lastRequest(ApiConstants.PAY_ORDER).get("oid"));
    }
}
