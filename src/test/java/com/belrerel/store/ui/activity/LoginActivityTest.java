/*
 * Logs in through the login form with a fixed phone number and a given password, against the
 * server's login reply. The @Before hook clears AppState.userInfo. That lets the right-password
 * test show that the token came from this login, and the wrong-password test show that nothing was
 * stored.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store190.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import state.AppState;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void loggedOut() {
        Server.get();
        AppState.userInfo = null;
    }

    /**
     * Builds a fresh activity on each call and clicks login without waiting; each caller waits for
     * its own outcome.
     */
    private static LoginActivity logIn(String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void theRightPasswordLogsInAndReturns() throws Exception {
        LoginActivity activity = logIn("123456");
        // The screen finishing marks a successful login. Only after that are the token and the
        // saved nickname read.
        Server.await(activity::isFinishing);
        assertEquals("t-123", AppState.userInfo.get("token"));
        assertEquals("Alice", PrefsManager.getInstance().getPrefs().getString("nick", ""));
    }

    @Test
    public void aWrongPasswordIsRefusedWithItsReason() throws Exception {
        LoginActivity activity = logIn("bad");
        String reason = activity.getString(R.string.login_wrong_password);
        // The refusal must show the wrong-password string resource as its toast. The screen stays
        // open and userInfo stays null.
        Server.await(() -> reason.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppState.userInfo);
        assertFalse(activity.isFinishing());
    }
}
