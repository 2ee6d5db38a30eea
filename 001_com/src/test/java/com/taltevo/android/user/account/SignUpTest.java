/*
 * Each test starts on the sign-up screen, reached from the logon form of a fresh, logged-out app.
 * One test picks a region code, gets a code sent to the prefixed number, signs up, sets a nickname
 * and lands on the community chooser as a logged-on user. The other asks for a code for a phone
 * the server already knows and expects its refusal toast.
 */
package com.taltevo.android.user.account;

import android.app.Activity;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1.1: sign up from the logon screen, with the country/region code picker; a phone already signed up. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.start(MainActivity.class);
        app.toLogonForm();
        app.tap("tv_regist");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void signUpLogsTheNewUserOn() {
        SignUpActivity signUp = (SignUpActivity) app.current();
        app.tap("layout_region_code");
        assertEquals(ChoiceCountryAndRegionActivity.class, app.current().getClass());
        Activity picker = app.current();
        app.tap("中国香港");
        // Settle lets the picker close and the chosen code reach the sign-up screen before it is
        // read.
        app.settle();
        assertEquals("+852", ((android.widget.TextView) app.find("tv_region_code")).getText().toString());
        app.type("et_phone", "51234567");
        app.tap("btn_vcode_triggle");
        // The toast joins the picked prefix and the typed digits with nothing between them: +852
        // and 51234567 give +85251234567.
        assertEquals("验证码已发送至+85251234567", app.latestToast());
        app.type("et_vcode", "123456");
        app.type("et_password", "abc12345");
        app.tap("btn_sign_up");
        assertEquals(AccountInfoCompleteActivity.class, app.current().getClass());
        Activity complete = app.current();
        app.type("et_nick_name", "王五");
        app.tap("btn_confirm");
        app.settle();
        // a new user has no community yet: the chooser comes next (J1.6)
        assertEquals(CommunityChooseActivity.class, app.current().getClass());
        assertTrue(LocalPreferences.isLoggedIn(app.current()));
        // The nickname typed on the completion screen is what the user cache now holds.
        assertEquals("王五", UserCacheSupport.get(app.current()).getNickName());
    }

    @Test
    public void phoneAlreadySignedUpShowsTheServersError() {
        app.type("et_phone", "13800000001");
        app.tap("btn_vcode_triggle");
        assertEquals("该手机号已注册", app.latestToast());
    }
}
