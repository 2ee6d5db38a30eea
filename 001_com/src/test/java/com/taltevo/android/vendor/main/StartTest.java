/*
 * Covers the launcher's start and logon paths. The private logon helper starts MainActivity,
 * expects the guide screen, opens the logon form and signs in, so any test that uses it begins as
 * a first start. Other tests start with no session or as a tourist. setUp makes a fresh harness
 * and tearDown stops it, and one test also stops and replaces the harness to act as a later start.
 */
package com.taltevo.android.vendor.main;

import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.user.account.LogonActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J0.1-J0.4: the launcher's first start, logon with a seeded user, the main tabs and the account tab's pages; a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Starts the app and signs in with the given phone number and password. The helper asserts
     * that the guide screen comes first, so it only fits a start with no earlier session.
     */
    private void logon(String phone, String password) {
        app.start(MainActivity.class);
        assertEquals(AppGuidanceActivity.class, app.current().getClass());
        app.toLogonForm();
        app.type("et_phone", phone);
        app.type("et_password", password);
        app.tap("btn_sign_in");
    }

    @Test
    public void firstStartLogsOnToTheMainTabs() {
        logon("13800000001", "123456");
        assertEquals(MainActivity.class, app.current().getClass());
        // All four main tabs must show after a successful logon.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("首页", "服务站", "资讯", "我的")));
        app.tap("我的");
        assertTrue(app.texts().contains("张三"));
    }

    @Test
    public void theAccountTabsCouponAndOrderRowsOpenTheirOwnPages() {
        logon("13800000001", "123456");
        app.tap("我的");
        app.tap("我的优惠券");
        assertEquals(WebViewActivity.class, app.current().getClass());
        // Each account-tab row opens the web view with its own address in the key_url extra, and
        // the two rows differ only in the path.
        assertEquals("http://127.0.0.1/coupon", app.current().getIntent().getStringExtra("key_url"));
        app.back();
        app.tap("我的订单");
        assertEquals("http://127.0.0.1/order", app.current().getIntent().getStringExtra("key_url"));
    }

    @Test
    public void aLostSessionLogsOnAgainByTokenAndAnExitGoesToLogon() {
        logon("13800000001", "123456");
        // After an INVALID auth change, MainActivity must stay on top and the user must still be
        // logged in.
        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.INVALID.code, null));
        app.settle();
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(LocalPreferences.isLoggedIn(app.current()));
        // An EXIT auth change must instead clear the logged-in flag and bring up the logon screen.
        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code, null));
        app.settle();
        assertEquals(LogonActivity.class, app.current().getClass());
        assertFalse(LocalPreferences.isLoggedIn(app.current()));
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        // With the wrong password the app stays on the guide screen and shows the server's error
        // text as a toast.
        logon("13800000001", "654321");
        assertEquals(AppGuidanceActivity.class, app.current().getClass());
        assertEquals("用户名或密码错误", app.latestToast());
    }

    @Test
    public void laterStartWithoutSessionShowsTouristTabsAndTheLogonLoadsTheUser() {
        logon("13800000001", "654321");
        // The failed logon leaves no session. Stopping the harness and making a new one acts as a
        // later start, and MainActivity then comes up directly with no guide screen.
        app.stop();
        app = new AppHarness();
        app.start(MainActivity.class);
        assertEquals(MainActivity.class, app.current().getClass());
        app.tap("我的");
        app.tap("layout_user_info");
        // Without a session, the user-info row leads to the logon screen instead of the profile.
        assertEquals(LogonActivity.class, app.current().getClass());
        app.type("et_phone", "13800000002");
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
        app.tap("我的");
        app.tap("layout_user_info");
        assertTrue(app.texts().toString(), app.texts().contains("李四"));
    }

    @Test
    public void aSignUpFromTheTouristsLogonScreenLoadsTheNewUser() {
        app.start(MainActivity.class);
        app.toLogonForm();
        // tv_hangout continues as a tourist. The family-info row and 注册 then lead to the sign-up
        // form.
        app.tap("tv_hangout");
        app.tap("我的");
        app.tap("layout_family_info");
        app.tap("注册");
        app.type("et_phone", "13600000792");
        // The verification code is requested before it is typed, and 123456 is the code this test
        // expects to be accepted.
        app.tap("btn_vcode_triggle");
        app.type("et_vcode", "123456");
        app.type("et_password", "Zj2026qq");
        app.tap("btn_sign_up");
        // the tourist's main screen is made anew (one of it) and syncs the new user: the nickname form, the community chooser
        app.type("et_nick_name", "小周");
        app.tap("btn_confirm");
        // 取消 dismisses a prompt, and tapping 翠湖花园 picks the community. After that the account tab
        // must show the new nickname.
        app.tap("取消");
        app.tap("翠湖花园");
        app.tap("我的");
        assertTrue(app.texts().toString(), app.texts().contains("小周"));
        // Exactly one screen must remain, and the list of screens becomes the message if there are
        // more.
        assertEquals(app.screens().toString(), 1, app.screens().size());
    }
}
