package com.taltevo.android.vendor.modual.vehiclerelease;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.park.LoggedOnApp;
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

    private LoggedOnApp user;
    private AppHarness app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** The release form of the lot, filled with a plate after 京A and a visitor note, submitted. */
    private void submit(String phone, String number, String note) {
        user = new LoggedOnApp(phone);
        app = user.app;
        app.tap("车辆放行");
        user.shows(VehicleReleaseActivity.class, "星河科技园停车场");
        app.type("et_car_no", number);
        app.type("et_note", note);
        app.tap("btn_submit");
    }

    @Test
    public void requestIsSubmittedAndListedInTheReleaseRecords() {
        submit("13800000001", "36912", "王先生 13900000000 来访洽谈");
        user.shows(MyTaskApplyActivity.class, "放行记录", "车辆放行");
        user.showsPart(MyTaskApplyActivity.class, "京A36912");
        user.showsPart(MyTaskApplyActivity.class, "王先生 13900000000 来访洽谈");
        app.back();
        assertEquals(VehicleReleaseActivity.class, app.current().getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void guardFindsTheRequestAmongTheTasksToHandle() {
        submit("13800000002", "24680", "快递车辆");
        user.shows(MyTaskApplyActivity.class, "放行记录");
        app.start(ReleaseTaskActivity.class);
        user.shows(ReleaseTaskActivity.class, "待处理", "已处理", "车辆放行");
        user.showsPart(ReleaseTaskActivity.class, "京A24680");
    }

    @Test
    public void formNeedsAPlateAndAVisitorNote() throws Exception {
        submit("13800000001", "", "王先生");
        user.toast("车牌号不能为空");
        app.type("et_car_no", "36912");
        app.type("et_note", "");
        user.tapAgain("btn_submit");
        user.toast("请描述来访人信息");
        assertEquals(VehicleReleaseActivity.class, app.current().getClass());
    }
}
