/*
 * Opens the recharge record screen with "from" set to "4" and checks that it fetches and lists the
 * records. The test waits on Server.await until the list has an adapter, then expects two rows,
 * the first showing 13800000000.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrerel.store190.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class RechargeRecordListActivityTest {

    @Test
    public void thePhoneRecordsAreListed() throws Exception {
        AddressActivityTest.login("t-123");
        // The "from" extra picks which records are listed; "4" is the value this test ties to
        // phone records.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeRecordListActivity.class).putExtra("from", "4");
        RechargeRecordListActivity activity = Robolectric.buildActivity(RechargeRecordListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.record_list);
        Server.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so its number can be read without
        // laying out the ListView.
        TextView number = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.the_number);
        assertEquals("13800000000", number.getText().toString());
    }
}
