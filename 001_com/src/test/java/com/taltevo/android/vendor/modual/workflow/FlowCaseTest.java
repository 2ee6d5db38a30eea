/*
 * Checks the flow case screens reached from the handler's to-do list and the applicant's
 * applications: the brief with its state, current node, form field and buttons; the track of nodes
 * reached so far; the full detail entered through the more menu, with its foldable progress lanes;
 * deleting a finished case; and a case that fails to load. Each test logs on through a new
 * AppHarness, which is stopped after it.
 */
package com.taltevo.android.vendor.modual.workflow;

import static org.junit.Assert.assertTrue;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J6.2: a flow case's brief, its track, its lanes, and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class FlowCaseTest {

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
    public void briefShowsTheCaseAndItsButtons() {
        app.logon("13800000001");
        app.open("zl://workflow/tasks");
        app.tap("请假申请");
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        // The brief shows the state 处理中 (in progress), the current node, the leave reason field
        // with its value, and the three buttons.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("处理中", "部门主管审批", "请假事由： ", "回老家探亲，工作已交接给王五。", "更多", "驳回", "同意")));
    }

    @Test
    public void trackShowsEveryLaneReached() {
        app.logon("13800000001");
        app.open("zl://workflow/tasks");
        app.tap("请假申请");
        app.tap("layout_last_track");
        assertEquals(ShowFlowCaseTrackActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("提交申请", "李四 提交了申请", "部门主管审批")));
        // Only nodes already reached are listed; a later node such as 人事备案 must not appear yet.
        assertFalse(app.texts().contains("人事备案"));
    }

    @Test
    public void enteringTheCaseShowsItsLanes() {
        app.logon("13800000001");
        app.open("zl://workflow/tasks");
        app.tap("请假申请");
        app.tap("更多");
        app.tap("进入处理");
        assertEquals(FlowCaseDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("流程进度", "提交申请", "李四 提交了申请", "部门主管审批", "同意")));
    }

    @Test
    public void theProgressTitleFoldsTheLanesToTheCurrentOne() {
        app.logon("13800000001");
        app.open("zl://workflow/tasks");
        app.tap("请假申请");
        app.tap("更多");
        app.tap("进入处理");
        // The first tap on the progress title folds the lanes, hiding the submit line but keeping
        // the node titles; the second tap unfolds them again.
        app.tap("流程进度");
        assertFalse(app.texts().contains("李四 提交了申请"));
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("提交申请", "部门主管审批")));
        app.tap("流程进度");
        assertTrue(app.texts().toString(), app.texts().contains("李四 提交了申请"));
    }

    @Test
    public void applicantDeletesAFinishedCase() {
        app.logon("13800000002");
        app.tap("我的");
        app.tap("layout_apply_of_mine");
        app.tap("费用报销");
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("已完成")));
        // Deletion is offered under the more menu of a case shown as 已完成 (finished); afterwards
        // the list loses that case while the other application stays.
        app.menu("menu_more");
        app.tap("删除任务记录");
        assertEquals(MyTaskApplyActivity.class, app.current().getClass());
        assertFalse(app.texts().contains("费用报销"));
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("请假申请")));
    }

    @Test
    public void unknownCaseShowsTheLoadFailure() {
        app.logon("13800000001");
        // A case id the server does not know still opens the brief, which then shows its
        // load-failure prompt with retry.
        app.open("zl://workflow/detail?flowCaseId=9999&moduleId=0");
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("加载失败，点击重试")));
    }
}
