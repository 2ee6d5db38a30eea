package com.taltevo.android.vendor.modual.taskmanage;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.taskmanage.fragment.MyTaskFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.assertShows;
import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.forResult;
import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.menu;
import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.open;
import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.pageTexts;
import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J6.5: the organisation's tasks by status, and processing one. */
@RunWith(RobolectricTestRunner.class)
public class TaskManageTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        open(app, "13800000001", null);
        MyTaskFragment.actionActivity(app.current(), 240001L);
        app.settle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pendingTaskIsAssignedAndMovesOn() {
        assertShows(app, "任务管理", "待处理", "处理中", "已完成", "已关闭", "报修：A栋3楼会议室投影仪无法开机", "咨询：园区停车月卡如何办理");
        tapItem(app, "报修：A栋3楼会议室投影仪无法开机");
        assertShows(app, "处理任务", "任务状态", "待处理");
        app.tap("layout_personnel_selection");
        tapItem(app, "张三");
        forResult(app, () -> menu(app, "menu_confirm"));
        app.tap("layout_status_change");
        forResult(app, () -> tapItem(app, "处理中"));
        assertShows(app, "张三", "处理中");
        menu(app, "menu_action_done");
        assertEquals("操作成功", app.latestToast());
        assertFalse(pageTexts(app).contains("报修：A栋3楼会议室投影仪无法开机"));
        app.tap("处理中");
        assertTrue(pageTexts(app).containsAll(Arrays.asList("报修：A栋3楼会议室投影仪无法开机", "张三")));
    }

    @Test
    public void processingNeedsAPerson() {
        tapItem(app, "报修：A栋3楼会议室投影仪无法开机");
        menu(app, "menu_action_done");
        assertEquals("请选择处理人", app.latestToast());
        assertShows(app, "处理任务");
    }
}
