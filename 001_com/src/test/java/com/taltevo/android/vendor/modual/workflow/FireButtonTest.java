package com.taltevo.android.vendor.modual.workflow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;


import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.assertShows;
import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.forResult;
import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.menu;
import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.open;
import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6.3: processing a step (opinion, next handler, branch, transfer, reason) and evaluating a case. */
@RunWith(RobolectricTestRunner.class)
public class FireButtonTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Picks 李四 as the next handler, among the staff of the position row. */
    private void chooseNextHandler() {
        app.tap("handler_container");
        assertEquals(NextSectionHandllerActivity.class, app.current().getClass());
        assertShows(app, "部门经理", "行政主管");
        RecyclerView list = (RecyclerView) app.find("recycler_view");
        list.getChildAt(1).findViewById(com.taltevo.android.R.id.layout_content).performClick();
        app.settle();
        assertEquals(StaffPickerActivity.class, app.current().getClass());
        tapItem(app, "李四");
        menu(app, "menu_confirm");
        assertShows(app, "行政主管", "李四");
        menu(app, "menu_confirm");
        assertEquals(FireButtonActivity.class, app.current().getClass());
    }

    @Test
    public void approveWithOpinionBranchAndNextHandler() {
        open(app, "13800000001", "zl://workflow/tasks");
        tapItem(app, "采购申请");
        app.tap("同意");
        assertEquals(FireButtonActivity.class, app.current().getClass());
        app.tap("handler_skip_container");
        assertEquals(ChooseNodeActivity.class, app.current().getClass());
        forResult(app, () -> tapItem(app, "总经理审批"));
        assertEquals(FireButtonActivity.class, app.current().getClass());
        assertShows(app, "总经理审批");
        chooseNextHandler();
        assertShows(app, "李四");
        app.type("et_edit_text", "预算内，同意采购");
        forResult(app, () -> menu(app, "menu_action_submit"));
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        assertEquals("提交成功", app.latestToast());
        assertShows(app, "总经理审批");
        assertFalse(app.texts().contains("同意"));
        app.tap("layout_last_track");
        assertShows(app, "张三 同意：预算内，同意采购");
        assertFalse(app.texts().contains("财务审核"));
    }

    @Test
    public void approveNeedsAHandlerAndRejectAReason() {
        open(app, "13800000001", "zl://workflow/tasks");
        tapItem(app, "请假申请");
        app.tap("同意");
        menu(app, "menu_action_submit");
        assertEquals("未选中处理人!", app.latestToast());
        app.back();
        app.tap("驳回");
        menu(app, "menu_action_submit");
        assertEquals("内容不能为空!", app.latestToast());
        assertEquals(FireButtonActivity.class, app.current().getClass());
    }

    @Test
    public void rejectWithReasonAndImageShowsInThePostscript() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        open(app, "13800000001", "zl://workflow/tasks");
        tapItem(app, "请假申请");
        app.tap("驳回");
        app.type("et_edit_text", "年底人手紧张");
        app.tap("media_type_chooser");
        WorkflowSteps.tapInDialog(app, "从相册选择");
        File picture = File.createTempFile("reason", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(picture.getPath()));
        Activity chooser = app.current();
        chooser.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("files", picked));
        chooser.finish();
        app.settle();
        assertEquals(FireButtonActivity.class, app.current().getClass());
        forResult(app, () -> menu(app, "menu_action_submit"));
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        assertShows(app, "已取消", "张三 驳回：年底人手紧张");
        app.tap("layout_last_track");
        tapItem(app, "张三 驳回：年底人手紧张");
        assertEquals(PostscriptDetailActivity.class, app.current().getClass());
        assertShows(app, "年底人手紧张");
        assertEquals(1, ((ViewGroup) app.find("picture_container")).getChildCount());
    }

    @Test
    public void stepHandledElsewhereIsReportedAndReloaded() throws IOException {
        open(app, "13800000001", "zl://workflow/tasks");
        tapItem(app, "请假申请");
        WorkflowSteps.callAs(app, "13800000001", "/flow/fireButton", "flowCaseId=6101&buttonId=102&stepCount=1&content=" + URLEncoder.encode("另一台手机上驳回", "UTF-8"));
        app.tap("驳回");
        app.type("et_edit_text", "年底人手紧张");
        menu(app, "menu_action_submit");
        assertTrue(WorkflowSteps.dialogShows("该节点任务已被处理"));
        forResult(app, () -> WorkflowSteps.tapInDialog(app, "知道了"));
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        assertShows(app, "已取消", "张三 驳回：另一台手机上驳回");
    }

    @Test
    public void transferHandsTheCaseToAnotherUser() {
        open(app, "13800000001", "zl://workflow/tasks");
        tapItem(app, "请假申请");
        app.tap("更多");
        WorkflowSteps.tapInPopup(app, "转交");
        assertEquals(FireButtonActivity.class, app.current().getClass());
        app.tap("handler_container");
        tapItem(app, "李四");
        forResult(app, () -> menu(app, "menu_action_submit"));
        assertEquals(FireButtonActivity.class, app.current().getClass());
        assertShows(app, "李四");
        forResult(app, () -> menu(app, "menu_action_submit"));
        assertShows(app, "张三 转交给 李四");
        assertFalse(app.texts().contains("同意"));
        forResult(app, app::back);
        assertEquals(MyTaskActivity.class, app.current().getClass());
        assertFalse(WorkflowSteps.pageTexts(app).contains("请假申请"));
    }

    @Test
    public void applicantRemindsThenWithdraws() {
        open(app, "13800000002", null);
        app.tap("我的");
        app.tap("layout_apply_of_mine");
        tapItem(app, "请假申请");
        app.tap("更多");
        WorkflowSteps.tapInPopup(app, "催办");
        assertTrue(WorkflowSteps.dialogShows("催办成功"));
        WorkflowSteps.tapInDialog(app, "确认");
        app.tap("撤销");
        WorkflowSteps.tapInDialog(app, "确定");
        assertEquals("提交成功", app.latestToast());
        assertShows(app, "已取消", "李四 撤销了申请");
    }

    @Test
    public void applicantEvaluatesAFinishedCase() {
        open(app, "13800000002", null);
        app.tap("我的");
        app.tap("layout_apply_of_mine");
        tapItem(app, "费用报销");
        app.tap("评价");
        assertEquals(EvaluateTaskActivity.class, app.current().getClass());
        assertShows(app, "处理速度", "服务态度");
        android.widget.ListView list = (android.widget.ListView) app.find("listView");
        for (int i = 0; i < list.getChildCount(); i++) {
            ((RatingBar) list.getChildAt(i).findViewById(com.taltevo.android.R.id.evaluate_star)).setRating(4);
        }
        app.settle();
        forResult(app, () -> app.tap("提交评价"));
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        assertEquals("操作成功", app.latestToast());
        assertFalse(app.texts().contains("评价"));
    }
}
