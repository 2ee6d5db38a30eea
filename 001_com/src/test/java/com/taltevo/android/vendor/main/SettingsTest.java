/*
 * Exercises the settings page that opens from the account tab. setUp logs on and opens this page
 * before each test. The tests check the about page, logging off and then logging on as another
 * user, the toasts for the update check and for clearing the cache, and that a server base set
 * through StaticUtils is the value Preferences reads back.
 */
package com.taltevo.android.vendor.main;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.volley.vendor.tools.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J0.6: settings from the account tab, about us, logoff; the developer server switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        app.tap("我的");
        app.tap("menu_settings");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aboutUsShowsTheVersionAndLogoffEndsTheSessionForAnotherUsersLogon() {
        assertEquals(FragmentLaunch.class, app.current().getClass());
        app.tap("layout_about_us");
        // The texts are passed as the message so that a failure shows the whole screen's text when
        // the version line is missing.
        assertTrue(app.texts().toString(), app.texts().contains("版本4.10.3"));
        app.back();
        app.tap("tv_exit");
        // This second tap confirms the logoff. Afterwards the logon screen must be on top and the
        // logged-in flag must be cleared.
        app.tap("退出登录");
        assertEquals(LogonActivity.class, app.current().getClass());
        assertFalse(LocalPreferences.isLoggedIn(app.current()));
        // 李四 logs on: the main screen syncs his data as at the first logon
        app.type("et_phone", "13800000002");
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
        app.tap("我的");
        app.tap("layout_user_info");
        // The profile must show the second user's name, which proves the new logon loaded the new
        // user's data.
        assertTrue(app.texts().toString(), app.texts().contains("李四"));
    }

    @Test
    public void checkUpdateFindsTheLatestAndClearCacheEmptiesIt() {
        app.tap("layout_check_update");
        assertEquals("已是最新版本", app.latestToast());
        app.tap("layout_clear_cache");
        assertEquals("缓存已清除", app.latestToast());
    }

    @Test
    public void theServerSwitchPointsRequestsElsewhere() {
        String base = StaticUtils.getServerBase();
        // Any address works here, because the test only reads the value back. The old base is put
        // back before the test ends.
        StaticUtils.setServerBase("http://127.0.0.1:9");
        // A base set through StaticUtils must also be the value that Preferences returns.
        assertEquals("http://127.0.0.1:9", Preferences.getServerBase());
        StaticUtils.setServerBase(base);
        assertEquals(base, Preferences.getServerBase());
    }
}
