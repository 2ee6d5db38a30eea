package com.taltevo.android.vendor.modual.taskmanage;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.taskmanage.fragment.MyTaskFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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
        app.logon("13800000001");
        MyTaskFragment.actionActivity(app.current(), 240001L);
        app.settle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pendingTaskIsAssignedAndMovesOn() {
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("任务管理", "待处理", "处理中", "已完成", "已关闭", "报修：A栋3楼会议室投影仪无法开机", "咨询：园区停车月卡如何办理")));
        app.tap("报修：A栋3楼会议室投影仪无法开机");
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("处理任务", "任务状态", "待处理")));
        app.tap("layout_personnel_selection");
        app.tap("张三");
        app.menu("menu_confirm");
        app.tap("layout_status_change");
        app.tap("处理中");
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("张三", "处理中")));
        app.menu("menu_action_done");
        assertEquals("操作成功", app.latestToast());
        assertFalse(app.pageTexts().contains("报修：A栋3楼会议室投影仪无法开机"));
        app.tap("处理中");
        assertTrue(app.pageTexts().containsAll(Arrays.asList("报修：A栋3楼会议室投影仪无法开机", "张三")));
    }

    @Test
    public void processingNeedsAPerson() {
        app.tap("报修：A栋3楼会议室投影仪无法开机");
        app.menu("menu_action_done");
        assertEquals("请选择处理人", app.latestToast());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("处理任务")));
    }
}
