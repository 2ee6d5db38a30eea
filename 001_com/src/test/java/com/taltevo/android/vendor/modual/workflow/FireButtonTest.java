/*
 * Drives the workflow step screens end to end under Robolectric through AppHarness: a handler
 * opens a to-do case, presses one of its buttons, fills in the step form (FireButtonActivity) and
 * submits. Each test then checks which activity is in front, the texts shown, and any toast or
 * dialog. Every test starts from a new harness and stops it afterwards. Two helpers hold shared
 * paths: chooseNextHandler goes from the form through the handler pickers and back, and
 * openEvaluation reaches the evaluation screen of a finished case as the applicant. The last test
 * builds EvaluateTaskAdapter directly to check how it rebinds a reused row view.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.workflow.adapter.EvaluateTaskAdapter;
import com.taltevo.android.vendor.modual.workflow.model.FlowEvaluateResultCheck;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowEvaluateResultDTO;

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


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6.3: processing a step (opinion, next handler, branch, transfer, reason) and evaluating a case. */
@RunWith(RobolectricTestRunner.class)
public class FireButtonTest {

    /**
     * Created anew before each test and stopped after it; every logon, tap, menu press and
     * assertion source in the tests goes through it.
     */
    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test fails, so each harness is stopped before the next
        // test builds its own.
        app.stop();
    }

    /** Picks 李四 as the next handler, among the staff of the position row. */
    private void chooseNextHandler() {
        app.tap("handler_container");
        // Tapping the handler field opens the next-handler screen, which lists the positions as
        // rows.
        assertEquals(NextSectionHandllerActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("部门经理", "行政主管")));
        RecyclerView list = (RecyclerView) app.find("recycler_view");
        // The click goes straight to the content layout of the second row, the position whose
        // staff are wanted, so settle is called to let the click's effects run before the picker
        // is checked.
        list.getChildAt(1).findViewById(com.taltevo.android.R.id.layout_content).performClick();
        app.settle();
        assertEquals(StaffPickerActivity.class, app.current().getClass());
        app.tap("李四");
        // The first confirm closes the staff picker and returns to the next-handler screen, which
        // now pairs the position with the person picked; the second confirm returns to the step
        // form.
        app.menu("menu_confirm");
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("行政主管", "李四")));
        app.menu("menu_confirm");
        assertEquals(FireButtonActivity.class, app.current().getClass());
    }

    @Test
    public void approveWithOpinionBranchAndNextHandler() {
        // The handler account opens its to-do list and approves the purchase request; approving
        // opens the step form first rather than submitting at once.
        app.logon("13800000001");
        app.open("zl://workflow/tasks");
        app.tap("采购申请");
        app.tap("同意");
        assertEquals(FireButtonActivity.class, app.current().getClass());
        // The skip container picks the branch node the case moves to; choosing 总经理审批 (general
        // manager approval) returns to the form, which then shows that node.
        app.tap("handler_skip_container");
        assertEquals(ChooseNodeActivity.class, app.current().getClass());
        app.tap("总经理审批");
        assertEquals(FireButtonActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("总经理审批")));
        chooseNextHandler();
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("李四")));
        // The opinion is typed only after the handler is chosen, because the handler pickers
        // replace the form while they are open.
        app.type("et_edit_text", "预算内，同意采购");
        app.menu("menu_action_submit");
        // A successful submit lands on the case brief with the success toast, and the brief now
        // shows the chosen node as the current one.
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        assertEquals("提交成功", app.latestToast());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("总经理审批")));
        // The approve button is gone because the step belongs to the next handler now.
        assertFalse(app.texts().contains("同意"));
        app.tap("layout_last_track");
        // The track line joins the handler's name, the button and the typed opinion; the branch
        // not taken (财务审核, finance review) must not appear.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("张三 同意：预算内，同意采购")));
        assertFalse(app.texts().contains("财务审核"));
    }

    @Test
    public void approveNeedsAHandlerAndRejectAReason() {
        // Two checks on one form: approving without a next handler, then rejecting with no reason,
        // each stop with a toast.
        app.logon("13800000001");
        app.open("zl://workflow/tasks");
        app.tap("请假申请");
        app.tap("同意");
        app.menu("menu_action_submit");
        assertEquals("未选中处理人!", app.latestToast());
        // Back leaves the approve form for the brief so that the reject button can be pressed.
        app.back();
        app.tap("驳回");
        app.menu("menu_action_submit");
        assertEquals("内容不能为空!", app.latestToast());
        // After the refused submit the form is still in front, with what was typed kept for
        // correcting.
        assertEquals(FireButtonActivity.class, app.current().getClass());
    }

    @Test
    public void rejectWithReasonAndImageShowsInThePostscript() throws IOException {
        // Storage and camera are granted up front so choosing from the album opens the image
        // chooser directly; the next test covers the case where storage is missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        app.logon("13800000001");
        app.open("zl://workflow/tasks");
        app.tap("请假申请");
        app.tap("驳回");
        app.type("et_edit_text", "年底人手紧张");
        app.tap("media_type_chooser");
        app.tap("从相册选择");
        // A small temporary .png file is written so the picked image has a real path on disk.
        File picture = File.createTempFile("reason", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(picture.getPath()));
        // The chooser is finished by hand with RESULT_OK and the image list under the "files"
        // extra, and settle delivers that result to the form, which must be back in front.
        Activity chooser = app.current();
        chooser.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("files", picked));
        chooser.finish();
        app.settle();
        assertEquals(FireButtonActivity.class, app.current().getClass());
        app.menu("menu_action_submit");
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        // Rejecting cancels the case: the brief shows 已取消 (cancelled) and the track line with the
        // reason.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("已取消", "张三 驳回：年底人手紧张")));
        app.tap("layout_last_track");
        // Tapping that track line opens the postscript detail, which must show the reason and
        // exactly one picture, the one attached above.
        app.tap("张三 驳回：年底人手紧张");
        assertEquals(PostscriptDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("年底人手紧张")));
        assertEquals(1, ((ViewGroup) app.find("picture_container")).getChildCount());
    }

    @Test
    public void albumWithOnlyTheCameraGrantedAsksForStorageFirst() {
        // Only the camera is granted, so the first album choice stays on the form; the test
        // expects the second attempt to reach the image chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.logon("13800000001");
        app.open("zl://workflow/tasks");
        app.tap("请假申请");
        app.tap("驳回");
        app.tap("media_type_chooser");
        app.tap("从相册选择");
        assertEquals(FireButtonActivity.class, app.current().getClass());
        app.tap("media_type_chooser");
        app.tap("从相册选择");
        assertEquals(ImageChooserActivity.class, app.current().getClass());
    }

    @Test
    public void stepHandledElsewhereIsReportedAndReloaded() throws IOException {
        app.logon("13800000001");
        app.open("zl://workflow/tasks");
        app.tap("请假申请");
        // Before this handler submits, the same step is rejected directly through the API as the
        // same account; the content is URL-encoded because it travels in the request body.
        app.callAs("13800000001", "/flow/fireButton", "flowCaseId=6101&buttonId=102&stepCount=1&content=" + URLEncoder.encode("另一台手机上驳回", "UTF-8"));
        app.tap("驳回");
        app.type("et_edit_text", "年底人手紧张");
        app.menu("menu_action_submit");
        // The local submit then meets a step already handled: a dialog says so, and dismissing it
        // reloads the brief, which shows the other rejection's reason instead of the one typed
        // here.
        assertTrue(app.dialogTexts().contains("该节点任务已被处理"));
        app.tap("知道了");
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("已取消", "张三 驳回：另一台手机上驳回")));
    }

    @Test
    public void transferHandsTheCaseToAnotherUser() {
        app.logon("13800000001");
        app.open("zl://workflow/tasks");
        app.tap("请假申请");
        // Transfer sits under the more menu and opens the same step form, where the handler field
        // picks the receiving user.
        app.tap("更多");
        app.tap("转交");
        assertEquals(FireButtonActivity.class, app.current().getClass());
        app.tap("handler_container");
        app.tap("李四");
        // The first submit press is made while the picker is in front and brings the form back
        // showing the chosen user; the second one sends the transfer.
        app.menu("menu_action_submit");
        assertEquals(FireButtonActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("李四")));
        app.menu("menu_action_submit");
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("张三 转交给 李四")));
        // The handler can no longer approve, and back on the task list the case has left the to-do
        // page.
        assertFalse(app.texts().contains("同意"));
        app.back();
        assertEquals(MyTaskActivity.class, app.current().getClass());
        assertFalse(app.pageTexts().contains("请假申请"));
    }

    @Test
    public void applicantRemindsThenWithdraws() {
        // The applicant works from its own applications: reminding confirms with a dialog, then
        // withdrawing after confirmation cancels the case and records the withdrawal in the track.
        app.logon("13800000002");
        app.tap("我的");
        app.tap("layout_apply_of_mine");
        app.tap("请假申请");
        app.tap("更多");
        app.tap("催办");
        assertTrue(app.dialogTexts().contains("催办成功"));
        app.tap("确认");
        app.tap("撤销");
        app.tap("确定");
        assertEquals("提交成功", app.latestToast());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("已取消", "李四 撤销了申请")));
    }

    /**
     * Shared start for the evaluation tests: the applicant opens the finished expense claim from
     * its applications and presses evaluate.
     */
    private void openEvaluation() {
        app.logon("13800000002");
        app.tap("我的");
        app.tap("layout_apply_of_mine");
        app.tap("费用报销");
        app.tap("评价");
        assertEquals(EvaluateTaskActivity.class, app.current().getClass());
    }

    @Test
    public void applicantEvaluatesAFinishedCase() {
        openEvaluation();
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("处理速度", "服务态度")));
        // Every visible row gets four stars, and settle runs before the submit so the ratings are
        // in place; afterwards the brief no longer offers evaluation.
        android.widget.ListView list = (android.widget.ListView) app.find("listView");
        for (int i = 0; i < list.getChildCount(); i++) {
            ((RatingBar) list.getChildAt(i).findViewById(com.taltevo.android.R.id.evaluate_star)).setRating(4);
        }
        app.settle();
        app.tap("提交评价");
        assertEquals(FlowCaseSimpleDetailActivity.class, app.current().getClass());
        assertEquals("操作成功", app.latestToast());
        assertFalse(app.texts().contains("评价"));
    }

    /** The list hands a row's view to another item of the same kind: it shows that item's stars and note. */
    @Test
    public void aRecycledEvaluateRowShowsItsNewItem() {
        openEvaluation();
        android.widget.ListView list = (android.widget.ListView) app.find("listView");
        // Both inputFlag values are covered, with two items each, parsed through GsonHelper from
        // small JSON objects.
        for (int flag = 0; flag < 2; flag++) {
            ArrayList<FlowEvaluateResultCheck> items = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                items.add(new FlowEvaluateResultCheck());
                items.get(i).setDto(GsonHelper.fromJson("{\"name\":\"项" + i + "\",\"inputFlag\":" + flag + "}", FlowEvaluateResultDTO.class));
            }
            // The adapter is built directly on the current activity so that getView can be handed
            // a chosen convertView.
            EvaluateTaskAdapter adapter = new EvaluateTaskAdapter(app.current(), items);
            View row = adapter.getView(0, null, list);
            RatingBar stars = row.findViewById(com.taltevo.android.R.id.evaluate_star);
            // a note only on the text-input kind (flag 1)
            EditText note = row.findViewById(com.taltevo.android.R.id.et_note);
            // Item 0 is edited through its view, the same view is bound to item 1, which must show
            // no stars and an empty note, and then back to item 0, which must show four stars and
            // its note again; this holds only if the values are kept outside the view and restored
            // on each bind.
            stars.setRating(4);
            if (note != null) {
                note.setText("很快");
            }
            adapter.getView(1, row, list);
            assertEquals(0f, stars.getRating(), 0);
            assertTrue(note == null || note.getText().toString().isEmpty());
            adapter.getView(0, row, list);
            assertEquals(4f, stars.getRating(), 0);
            assertTrue(note == null || note.getText().toString().equals("很快"));
        }
    }
}
