/*
 * Covers the vehicle release form. submit() builds the harness, logs on with the given phone,
 * opens the form from the home tab, fills in the plate and note, and submits. After a valid
 * submit, MyTaskApplyActivity lists the request in the records, and ReleaseTaskActivity, started
 * directly, lists it among the tasks to handle. Each app.until wait is followed by assertions on
 * the same condition, which carry the screen texts as the failure message.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import static org.junit.Assert.assertTrue;
import java.util.Arrays;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J8.2: a vehicle release request, the records it shows in, the guard's tasks; the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class VehicleReleaseTest {
    private AppHarness app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** The release form of the lot, filled with a plate after 京A and a visitor note, submitted. */
    private void submit(String phone, String number, String note) {
        app = new AppHarness();
        // The phone decides the account, so each test picks its own.
        app.logon(phone);
        assertTrue(app.waitFor("车辆放行"));
        app.tap("车辆放行");
        app.until(() -> app.current().getClass() == VehicleReleaseActivity.class && app.texts().containsAll(Arrays.asList("星河科技园停车场")));
        assertEquals(VehicleReleaseActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("星河科技园停车场")));
        // Only the digits are typed; the records are expected to show the plate with the 京A
        // prefix.
        app.type("et_car_no", number);
        app.type("et_note", note);
        app.tap("btn_submit");
    }

    @Test
    public void requestIsSubmittedAndListedInTheReleaseRecords() {
        submit("13800000001", "36912", "王先生 13900000000 来访洽谈");
        app.until(() -> app.current().getClass() == MyTaskApplyActivity.class && app.texts().containsAll(Arrays.asList("放行记录", "车辆放行")));
        assertEquals(MyTaskApplyActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("放行记录", "车辆放行")));
        app.until(() -> app.current().getClass() == MyTaskApplyActivity.class && app.texts().stream().anyMatch(t -> t.contains("京A36912")));
        assertEquals(MyTaskApplyActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains("京A36912")));
        app.until(() -> app.current().getClass() == MyTaskApplyActivity.class && app.texts().stream().anyMatch(t -> t.contains("王先生 13900000000 来访洽谈")));
        assertEquals(MyTaskApplyActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains("王先生 13900000000 来访洽谈")));
        app.back();
        assertEquals(VehicleReleaseActivity.class, app.current().getClass());
        // Going back from the records lands on the form, with no dialog left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void guardFindsTheRequestAmongTheTasksToHandle() {
        submit("13800000002", "24680", "快递车辆");
        app.until(() -> app.current().getClass() == MyTaskApplyActivity.class && app.texts().containsAll(Arrays.asList("放行记录")));
        assertEquals(MyTaskApplyActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("放行记录")));
        // The task list is started directly rather than reached through the screens.
        app.start(ReleaseTaskActivity.class);
        app.until(() -> app.current().getClass() == ReleaseTaskActivity.class && app.texts().containsAll(Arrays.asList("待处理", "已处理", "车辆放行")));
        assertEquals(ReleaseTaskActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("待处理", "已处理", "车辆放行")));
        app.until(() -> app.current().getClass() == ReleaseTaskActivity.class && app.texts().stream().anyMatch(t -> t.contains("京A24680")));
        assertEquals(ReleaseTaskActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains("京A24680")));
    }

    @Test
    public void formNeedsAPlateAndAVisitorNote() throws Exception {
        submit("13800000001", "", "王先生");
        // An empty plate is refused with this toast.
        assertEquals("车牌号不能为空", app.latestToast());
        app.type("et_car_no", "36912");
        // The plate is now filled and the note cleared, so the note's own check is reached.
        app.type("et_note", "");
        app.tap("btn_submit");
        assertEquals("请描述来访人信息", app.latestToast());
        // Neither refusal leaves the form.
        assertEquals(VehicleReleaseActivity.class, app.current().getClass());
    }
}
