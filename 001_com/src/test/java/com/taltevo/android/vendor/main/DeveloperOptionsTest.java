/*
 * Checks that the developer options' server switch changes where the app sends its requests. From
 * the guide screen the test reaches the logon form, taps the logo six times to open the developer
 * options, passes a new server address to the server preference's change listener and then logs
 * on. The new address names the harness server as localhost, so the logon can still succeed after
 * the switch.
 */
package com.taltevo.android.vendor.main;

import android.app.Fragment;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.taltevo.android.developer.DeveloperOptionsActivity;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.LogonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J0.6: the developer options' server switch (the guide's logo tapped six times) sends the app to another server. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.start(MainActivity.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void anotherServerIsUsedFromTheNextLogon() {
        app.toLogonForm();
        // Six taps on the logo are what the next assertion expects to bring up
        // DeveloperOptionsActivity.
        for (int i = 0; i < 6; i++) {
            app.tap("img_logo");
        }
        assertEquals(DeveloperOptionsActivity.class, app.current().getClass());
        Preference server = null;
        // The loop goes through each framework fragment and keeps the server preference from the
        // last PreferenceFragment that has one. If no fragment has it, server stays null.
        for (Fragment f : app.current().getFragmentManager().getFragments()) {
            server = f instanceof PreferenceFragment ? ((PreferenceFragment) f).findPreference("developer_options_server_config") : server;
        }
        // the same stand-in by another name: the edit box's OK hands the typed address on
        String other = "http://localhost:" + app.server.getPort();
        // Calling the change listener directly does what the edit box's OK does, without typing
        // into the box.
        server.getOnPreferenceChangeListener().onPreferenceChange(server, other);
        app.settle();
        // The switch must do two things: store the new base and send the app to the logon screen.
        assertEquals(other, StaticUtils.getServerBase());
        assertEquals(LogonActivity.class, app.current().getClass());
        app.type("et_phone", "13800000001");
        app.type("et_password", AppHarness.PASSWORD);
        app.tap("btn_sign_in");
        assertTrue(app.texts().toString(), app.waitFor("我的"));
    }
}
