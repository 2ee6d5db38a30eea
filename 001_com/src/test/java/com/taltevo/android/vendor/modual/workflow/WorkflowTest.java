/*
 * Checks the workflow lists: a handler's to-do and done tasks reached from the home tab, an
 * applicant's own applications reached from the account tab, and flow case search, including its
 * refusal of a blank keyword. Each test uses a new AppHarness that is stopped after it.
 */
package com.taltevo.android.vendor.modual.workflow;

import com.taltevo.android.harness.AppHarness;

import org.junit.After;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J6.1: my tasks to-do and done from the home tab, my applications, searching flow cases (a blank keyword asked for). */
@RunWith(RobolectricTestRunner.class)
public class WorkflowTest {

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
    public void myTasksShowToDoThenDone() {
        app.logon("13800000001");
        // waitFor must succeed before the tap, since the entry has to be on the home tab first.
        assertTrue(app.waitFor("我的任务"));
        app.tap("我的任务");
        assertEquals(MyTaskActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("待办任务", "已办任务")));
        // The to-do page holds the leave and purchase requests but not the finished expense claim;
        // the done page is the reverse.
        assertTrue(app.pageTexts().containsAll(Arrays.asList("请假申请", "李四", "采购申请")));
        assertFalse(app.pageTexts().contains("费用报销"));
        app.tap("已办任务");
        assertTrue(app.pageTexts().containsAll(Arrays.asList("费用报销", "已完成")));
        assertFalse(app.pageTexts().contains("请假申请"));
    }

    @Test
    public void myApplicationsFromTheAccountTab() {
        app.logon("13800000002");
        app.tap("我的");
        app.tap("layout_apply_of_mine");
        assertEquals(MyTaskApplyActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("我的申请", "请假申请", "费用报销")));
        // An application that is not this user's (物品领用) must not show up.
        assertFalse(app.texts().contains("物品领用"));
    }

    @Test
    public void searchFindsToDoCasesByKeywordAndAsksForOne() {
        app.logon("13800000001");
        assertTrue(app.waitFor("我的任务"));
        app.tap("我的任务");
        app.menu("menu_workflow_search");
        assertEquals(SearchFlowCaseActivity.class, app.current().getClass());
        // A keyword of spaces alone counts as blank: the search toasts and stays on the search
        // screen.
        app.type("search_src_text", "  ");
        app.tap("btn_search");
        assertEquals("请输入搜索内容", app.latestToast());
        assertEquals(SearchFlowCaseActivity.class, app.current().getClass());
        app.type("search_src_text", "年假");
        app.tap("btn_search");
        assertEquals(SearchFlowCaseResultActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("请假申请"));
        app.back();
        // The test expects a keyword matching only the finished expense claim to give the empty
        // result, since search looks among to-do cases.
        app.type("search_src_text", "报销");
        app.tap("btn_search");
        assertFalse(app.texts().contains("费用报销"));
        assertTrue(app.texts().toString(), app.texts().contains("暂无内容"));
    }
}
