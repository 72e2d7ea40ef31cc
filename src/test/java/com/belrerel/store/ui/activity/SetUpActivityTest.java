/*
 * Checks that logging out from the settings screen first shows the stored nickname and then clears
 * it. After the click the in-memory user is gone, the saved nickname reads as empty and the screen
 * is finishing.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store190.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    @Test
    public void logOutForgetsTheUser() {
        AddressActivityTest.login("t-123");
        // The nickname is set both in AppState and in preferences so that the test can see each
        // one cleared.
        AppState.userInfo.put("nick", "Alice");
        PrefsManager.getInstance().getEditor().putString("nick", "Alice").commit();
        SetUpActivity activity = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.the_nick)).getText().toString());
        activity.findViewById(R.id.logout_btn).performClick();
        assertNull(AppState.userInfo);
        // With a default of "", this passes whether the key was removed or set to empty; both
        // count as forgotten.
        assertEquals("", PrefsManager.getInstance().getPrefs().getString("nick", ""));
        assertTrue(activity.isFinishing());
    }
}
