/*
 * Logs in with the goods details test's helper and opens the order list for status "100". It
 * checks that the list request carries that status, and that the second row shows its goods name
 * and its state text from the reply.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrerel.store190.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiConstants;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void ordersListedFromTheReply() throws Exception {
        Server.get();
        GoodsDetailsActivityTest.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class)
                .putExtra("status", "100").putExtra("from", "LIVE");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        // Two orders in the adapter mean the reply has been loaded.
        Server.await(() -> activity.adapter.getCount() == 2);
        assertEquals("100", Server.get().lastRequest(ApiConstants.ORDER_LIST).get("status"));
        // The row is built with no parent view; the adapter fills its goods and state texts
        // without one.
        View row = activity.adapter.getView(1, null, null);
        assertEquals("Wool scarf", ((TextView) row.findViewById(R.id.order_goods)).getText().toString());
        assertEquals("Delivered", ((TextView) row.findViewById(R.id.order_state)).getText().toString());
    }
}
