package com.taltevo.android.vendor.modual.approval;

import static org.junit.Assert.assertTrue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalDetailsActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J6.4: the general approvals, filling and submitting one, then its flow case. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        app.open("zl://approval/list");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private List<EditText> inputs() {
        List<EditText> out = new ArrayList<>();
        collect(app.find("layout_content"), out);
        return out;
    }

    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            out.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void submittedFormBecomesAFlowCase() {
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("审批", "请假申请", "费用报销", "物品领用")));
        app.tap("物品领用");
        assertEquals(ApprovalDetailsActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("物品名称", "数量", "用途")));
        List<EditText> inputs = inputs();
        inputs.get(0).setText("显示器支架");
        inputs.get(1).setText("2");
        app.settle();
        app.tap("tv_confirm");
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("处理中", "行政审批", "物品名称： 显示器支架", "数量： 2", "撤销")));
    }

    @Test
    public void requiredFieldIsAskedFor() {
        app.tap("物品领用");
        inputs().get(1).setText("2");
        app.tap("tv_confirm");
        assertEquals(ApprovalDetailsActivity.class, app.current().getClass());
        assertEquals("请输入物品名称", app.latestToast());
    }
}
