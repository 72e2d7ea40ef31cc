/*
 * Runs the launch screen against the test server, whose update answer depends on the installed
 * version name faked before the activity is built. Version 2.0 goes straight to HomeActivity.
 * Version 0.9 gets an optional upgrade dialog whose Cancel still enters home. Version 0.8 gets a
 * forced dialog that keeps the app from being entered until its positive button leads to a
 * package-install intent.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belrerel.store190.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** The server answers the update check by the installed version. */
    private WelcomeActivity start(String versionName) {
        // Server.get() is called before the version is faked and the activity is built, so the
        // server is up before onCreate sends the update check.
        Server.get();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The version name is written into Robolectric's package info before setup(), because the
        // activity reads it while starting.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void launcherEntersHome() throws Exception {
        final WelcomeActivity activity = start("2.0");
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionalUpgradeCancelEntersHome() throws Exception {
        final WelcomeActivity activity = start("0.9");
        Server.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // The message layout of the upgrade dialog is expected to hold exactly three child views.
        assertEquals(3, ((LinearLayout) dialog.findViewById(R.id.dialog_message)).getChildCount());
        Button cancel = (Button) dialog.findViewById(R.id.negativeButton);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Cancel on an optional upgrade leads to the same home start as having no upgrade at all.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpgradeDownloadsAndOpensThePackage() throws Exception {
        final WelcomeActivity activity = start("0.8");
        Server.await(() -> ShadowDialog.getLatestDialog() != null);
        // the app is not entered while the forced dialog is up
        assertNull(shadowOf(activity).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The install intent is recognised only by its package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
