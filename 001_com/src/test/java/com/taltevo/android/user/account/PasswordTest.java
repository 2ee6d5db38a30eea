/*
 * Walks both password paths through the app harness, where the server refuses the code 654321 and
 * accepts 123456. The reset starts from the logon form with no session, verifies by code, sets a
 * new password and then signs in with it. The change starts logged on; the form flags mismatched
 * new passwords on the field, and the server then rejects a wrong old password before a right one
 * succeeds.
 */
package com.taltevo.android.user.account;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.vendor.main.AppGuidanceActivity;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1.2: the forgotten password in two steps, from the logon screen; changing the password from the profile. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void forgottenPasswordIsResetInTwoSteps() {
        app.start(MainActivity.class);
        app.toLogonForm();
        app.tap("tv_password_forgetten");
        assertEquals(PasswordForgottenActivity.class, app.current().getClass());
        app.type("et_phone", "13800000001");
        app.tap("btn_vcode_triggle");
        app.type("et_vcode", "654321");
        app.tap("btn_next_step");
        assertEquals("验证码错误", app.latestToast());
        app.type("et_vcode", "123456");
        app.tap("btn_next_step");
        // A correct code is shown to be accepted by the second-step layout becoming visible.
        assertTrue(app.find("layout_second_step").isShown());
        app.type("et_password", "newpass1");
        app.type("et_password_cfm", "newpass1");
        app.tap("btn_done");
        assertEquals("密码修改成功", app.latestToast());
        // After the reset the app stays logged out on the guidance screen, so the new password is
        // proved by a fresh sign-in.
        assertEquals(AppGuidanceActivity.class, app.current().getClass());
        app.type("et_phone", "13800000001");
        app.type("et_password", "newpass1");
        app.tap("btn_sign_in");
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        app.logon("13800000001");
        app.tap("我的");
        app.tap("layout_user_info");
        app.tap("info_password");
        assertEquals(PasswordModifyActivity.class, app.current().getClass());
        app.type("et_passwd", "000000");
        app.type("et_passwd_new", "newpass1");
        app.type("et_passwd_new_cfm", "newpass2");
        app.tap("menu_user_modify_ok");
        // The mismatch appears as an error on the confirmation field, not as a toast.
        assertEquals("两次输入的密码不一致", ((android.widget.EditText) app.find("et_passwd_new_cfm")).getError().toString());
        app.type("et_passwd_new_cfm", "newpass1");
        app.tap("menu_user_modify_ok");
        // With matching new passwords, 000000 is refused as the old password; 123456 then succeeds
        // and returns to the profile editor.
        assertEquals("原密码错误", app.latestToast());
        app.type("et_passwd", "123456");
        app.tap("menu_user_modify_ok");
        assertEquals(MyProfileEditorActivity.class, app.current().getClass());
    }
}
