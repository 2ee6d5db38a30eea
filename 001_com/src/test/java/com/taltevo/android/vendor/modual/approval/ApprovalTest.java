/*
 * Walks through the general approvals opened from the home tab. setUp logs on, waits for the 审批
 * entry, opens it and waits until the list shows all three forms, so each test starts on that
 * list. Each test first submits a form with a required field left empty and expects only a toast.
 * It then completes the form and checks the flow case page that replaces it.
 */
package com.taltevo.android.vendor.modual.approval;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalDetailsActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J6.4: the general approvals from the home tab, filling and submitting one (a required field left empty first), then its flow case. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        // waitFor allows the entry to appear after loading, and the assertion fails setUp if it
        // never appears.
        assertTrue(app.waitFor("审批"));
        app.tap("审批");
        assertTrue(app.waitFor("物品领用"));
        assertTrue(app.texts().containsAll(Arrays.asList("请假申请", "费用报销", "物品领用")));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void submittedFormBecomesAFlowCase() {
        app.tap("物品领用");
        assertEquals(ApprovalDetailsActivity.class, app.current().getClass());
        // Fields are found here by their label, such as 数量, rather than by a view id.
        app.type("数量", "2");
        app.tap("tv_confirm");
        // The item name is required, so submitting with only the quantity filled shows this toast.
        assertEquals("请输入物品名称", app.latestToast());
        app.type("物品名称", "显示器支架");
        app.tap("tv_confirm");
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        // The flow case shows each field as its label, a full-width colon, a space and the value,
        // for example 数量： 2.
        assertTrue(app.texts().containsAll(Arrays.asList("处理中", "行政审批", "物品名称： 显示器支架", "数量： 2", "撤销")));
    }

    @Test
    public void multiLineFieldIsWrittenOnItsOwnScreenAndSent() {
        app.tap("费用报销");
        app.type("报销金额", "860");
        app.type("费用类型", "差旅费");
        app.tap("tv_confirm");
        assertEquals("请输入报销事由", app.latestToast());
        // the first tap asks for the storage (the device says yes), the second opens the field's editor
        app.tap("报销事由");
        app.tap("报销事由");
        app.type("et_content", "客户拜访往返高铁票");
        // The done action sits in the options menu, so it is triggered through menu rather than
        // tap, and the text must then show on the form.
        app.menu("menu_action_done");
        assertTrue(app.texts().contains("客户拜访往返高铁票"));
        app.tap("tv_confirm");
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        // A multi-line field shows its label and its value as separate texts, unlike the one-line
        // fields.
        assertTrue(app.texts().containsAll(Arrays.asList("处理中", "报销金额： 860", "报销事由： ", "客户拜访往返高铁票")));
    }
}
