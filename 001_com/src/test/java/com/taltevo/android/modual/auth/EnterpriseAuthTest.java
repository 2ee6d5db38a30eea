/*
 * Tests enterprise authentication, starting from the add-organisation action on the 我的 tab's
 * family-info screen that setUp reaches. A work email's domain picks the company, and the company
 * is listed as 审核中 until it is reverified, which takes it off the list. Applying to a company's
 * manager needs a real name before submitting. An email whose domain matches no company shows a
 * not-found text.
 */
package com.taltevo.android.modual.auth;

import com.taltevo.android.harness.AppHarness;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J1.6: enterprise authentication from my companies: by a work email, or by applying to the manager. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseAuthTest {

    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        app.logon("13800000001");
        app.tap("我的");
        app.tap("layout_family_info");
        app.settle();
        app.tap("txt_action_add_org");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void authByWorkEmailThenReverify() throws Exception {
        // Typing the email alone offers the company matched to its domain; the tap on that company
        // sends the authentication mail.
        app.type("et_email", "zhangsan@yunfan.cn");
        app.tap("云帆数据科技有限公司");
        assertTrue(app.texts().contains("认证邮件已发送至zhangsan@yunfan.cn，请登录邮箱完成认证"));
        app.tap("btn_confirm");
        app.settle();
        assertTrue(app.texts().containsAll(Arrays.asList("云帆数据科技有限公司", "审核中")));
        // Reverifying a pending company removes it from the list, so its name no longer appears
        // anywhere on screen.
        app.tapInRow("云帆数据科技有限公司", "option_reverify");
        assertFalse(app.texts().contains("云帆数据科技有限公司"));
    }

    @Test
    public void applyToTheManagerNeedsAName() throws Exception {
        app.tap("btn_apply_to_manager");
        app.type("et_keyword", "极光");
        app.tap("极光智能科技有限公司");
        app.tap("menu_action_submit");
        // A submit with no name is refused with a toast; the second submit, after the name is
        // typed, goes through.
        assertEquals("请输入真实姓名", app.latestToast());
        app.type("et_name", "张三");
        app.tap("menu_action_submit");
        assertTrue(app.texts().contains("已向极光智能科技有限公司的管理员提交申请，请等待审核"));
        app.tap("btn_confirm");
        app.settle();
        assertTrue(app.texts().containsAll(Arrays.asList("极光智能科技有限公司", "审核中")));
    }

    @Test
    public void unknownEmailDomainFindsNoCompany() {
        app.type("et_email", "zhangsan@nowhere.cn");
        assertTrue(app.texts().contains("该邮箱未匹配到公司"));
    }
}
