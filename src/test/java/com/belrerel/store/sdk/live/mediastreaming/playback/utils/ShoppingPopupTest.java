/*
 * Builds a ShoppingPopup over a plain host activity for room c100 and waits until its adapter is
 * filled from the server. On the first page it checks the shown price, raises the quantity with
 * the plus button and confirms. That must start MyCheckOrderActivity with from 3, the goods and
 * spec ids, the room id and a count of 2.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrerel.store.sdk.live.mediastreaming.LiveTestSupport;
import com.belrerel.store.ui.activity.MyCheckOrderActivity;
import com.belrerel.store190.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class ShoppingPopupTest {

    @Before
    public void logIn() {
        LiveTestSupport.logIn();
    }

    @Test
    public void addToCartOpensCheckoutWithTheChosenSpecAndQuantity() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShoppingPopup popup = new ShoppingPopup(host, 800, "c100");
        Server.await(() -> popup.adapter != null);
        View page = popup.pages.get(0);
        assertEquals("¥79.90", ((TextView) page.findViewById(R.id.price)).getText().toString());
        // A single tap of plus is what turns the count sent to checkout into 2.
        page.findViewById(R.id.btn_plus).performClick();
        page.findViewById(R.id.btn_determine).performClick();

        Intent checkout = shadowOf(host).getNextStartedActivity();
        assertEquals(MyCheckOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("3", checkout.getStringExtra("from"));
        assertEquals("g1", checkout.getStringExtra("gid"));
        assertEquals("c100", checkout.getStringExtra("cid"));
        assertEquals("2", checkout.getStringExtra("count"));
        assertEquals("a1", checkout.getStringExtra("pid"));
    }
}
