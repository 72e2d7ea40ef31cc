/*
 * Covers two screens reached from playback. The first is the gift bill list, which asks for
 * another page when its scroll settles at the end. The second is the bean recharge list, whose
 * rows open PayWayActivity with the package's extras. Both tests log in through LiveTestSupport
 * first.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belrerel.store.sdk.live.mediastreaming.LiveTestSupport;
import com.belrerel.store.ui.activity.PayWayActivity;
import com.belrerel.store190.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class GiftBillAndRechargeTest {

    @Before
    public void logIn() {
        LiveTestSupport.logIn();
    }

    @Test
    public void giftBillsLoadTheirNextPageAtTheEnd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGiftBillListActivity.class).putExtra("type", "1");
        MyGiftBillListActivity a = Robolectric.buildActivity(MyGiftBillListActivity.class, intent).setup().get();
        // Waiting on !isLoading as well as the count keeps the scroll below from arriving while
        // the first page is still loading.
        Server.await(() -> a.adapter != null && a.adapter.getCount() == 2 && !a.isLoading);
        // Lays the list out so both rows are on screen before the idle scroll state is handed to
        // the activity's own listener, which asks for the next page.
        LiveTestSupport.layOut(a.listView);
        shadowOf(a.listView).getOnScrollListener().onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Server.await(() -> a.adapter.getCount() == 3 && !a.isLoading);
        TextView name = (TextView) a.adapter.getView(2, null, a.listView).findViewById(R.id.bill_name);
        assertEquals("Dave", name.getText().toString());
    }

    @Test
    public void aBeanPackageOpensPayment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeanRechargeListActivity.class).putExtra("cid", "c100");
        BeanRechargeListActivity a = Robolectric.buildActivity(BeanRechargeListActivity.class, intent).setup().get();
        Server.await(() -> a.adapter != null);
        // A fresh row view from the adapter carries the row's click handler, and the payment
        // intent is read right after the click with no wait.
        a.adapter.getView(0, null, a.listView).performClick();
        Intent payment = shadowOf(a).getNextStartedActivity();
        assertEquals(PayWayActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("2", payment.getStringExtra("from"));
        assertEquals("100", payment.getStringExtra("beans"));
        assertEquals("10", payment.getStringExtra("sum"));
        assertEquals("c100", payment.getStringExtra("cid"));
    }
}
