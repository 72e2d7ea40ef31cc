/*
 * Opens the franchise screen with no extras. It checks that the name label and the address label
 * each show a string resource prefix followed by that franchise's text from the server reply.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.belrerel.store190.R;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class FranchiseManagementActivityTest {

    @Test
    public void showsTheFranchiseNameAndAddress() throws Exception {
        Server.get();
        FranchiseManagementActivity activity = Robolectric.buildActivity(FranchiseManagementActivity.class).setup().get();
        // The labels are filled after the reply comes back, so the test waits for the franchise
        // name to appear; the address is then read with no wait of its own.
        Server.await(() -> activity.nameText.getText().toString().contains("Xuhui"));
        assertEquals(activity.getString(R.string.the_name) + "Belrerel Store Xuhui", activity.nameText.getText().toString());
        assertEquals(activity.getString(R.string.the_address) + "88 Caoxi Road, Shanghai", activity.addressText.getText().toString());
    }
}
