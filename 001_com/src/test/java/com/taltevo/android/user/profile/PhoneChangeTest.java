/*
 * Each test starts on the old-phone verification screen, reached from the profile's phone entry
 * after logon. The change test verifies the old phone with a code, then verifies and binds a new
 * one, and expects the profile to show it masked. The second test edits the phone field after the
 * code was sent. The appeal test opens the appeal form through a clickable span and must pass the
 * email check before it can submit.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1.4: change the bound phone (old phone, then new phone) from the profile; the reset appeal. */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        app.tap("我的");
        app.tap("layout_user_info");
        app.tap("info_phone");
        app.tap("btn_change");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void changeTheBoundPhone() {
        app.tap("tv_vcode_triggle");
        assertEquals("验证码已发送", app.latestToast());
        app.type("et_vcode", "654321");
        app.tap("btn_confirm");
        assertEquals("验证码错误", app.latestToast());
        app.type("et_vcode", "123456");
        app.tap("btn_confirm");
        assertEquals(VerifyNewPhoneForChangeActivity.class, app.current().getClass());
        app.type("et_phone", "13900000077");
        app.tap("tv_vcode_triggle");
        app.type("et_vcode", "123456");
        app.tap("btn_confirm");
        assertEquals("手机号码已更换", app.latestToast());
        assertEquals(MyProfileEditorActivity.class, app.current().getClass());
        // The profile shows +86 with the first three and last four digits and masks the middle
        // four.
        assertTrue(app.texts().contains("+86 139****0077"));
    }

    /** The phone field is edited after the code was sent: the bound phone is the one the code went to. */
    @Test
    public void theBoundPhoneIsTheOneTheCodeWasSentTo() {
        app.tap("tv_vcode_triggle");
        app.type("et_vcode", "123456");
        app.tap("btn_confirm");
        app.type("et_phone", "13900000077");
        app.tap("tv_vcode_triggle");
        app.type("et_phone", "13900000078");
        app.type("et_vcode", "123456");
        app.tap("btn_confirm");
        assertEquals("手机号码已更换", app.latestToast());
        // The check is on 0077, the number typed when the code was sent, not the 0078 left in the
        // field at confirm.
        assertTrue(app.texts().toString(), app.texts().contains("+86 139****0077"));
    }

    @Test
    public void appealToResetThePhone() {
        Activity verify = app.current();
        TextView appeal = (TextView) app.find("tv_appeal");
        ((Spanned) appeal.getText()).getSpans(0, appeal.length(), ClickableSpan.class)[0].onClick(appeal);
        // The first clickable span in the appeal text is clicked directly, and settle lets the
        // screen it starts come up.
        app.settle();
        Activity form = app.current();
        app.type("et_old_phone", "13800000001");
        app.type("et_new_phone", "13900000088");
        app.type("et_name", "张三");
        app.type("et_email", "zhangsan");
        app.type("et_remark", "旧号码已停用");
        app.tap("btn_confirm");
        // An email with no @ part is refused with a toast; the full address then submits.
        assertEquals("请输入正确的邮箱", app.latestToast());
        app.type("et_email", "zhangsan@example.com");
        app.tap("btn_confirm");
        assertEquals("申诉已提交，请等待审核", app.latestToast());
        app.settle();
        // After submission the app goes back past the verification screen to the profile editor.
        assertEquals(MyProfileEditorActivity.class, app.current().getClass());
    }
}
