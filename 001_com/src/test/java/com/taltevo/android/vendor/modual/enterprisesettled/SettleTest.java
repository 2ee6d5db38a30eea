/*
 * Robolectric tests that drive the enterprise-settling screens through AppHarness, each on a new
 * harness logged on with one phone number and already on the settling home. The tests tap visible
 * texts or view id names, type into fields, open menu entries, and then check toasts, the current
 * activity class and the list of shown texts. Each check depends on the taps before it, so
 * reordering steps would check a screen that is not yet open.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.widget.CompoundButton;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J9.1: enterprise settling from its home item: apply for entry to a project, publish a listing. */
@RunWith(RobolectricTestRunner.class)
public class SettleTest {

    /**
     * Created in setUp and stopped in tearDown, so each test runs on its own harness.
     */
    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        // Every test starts from the screen this tap opens; tests that need the listings tab tap
        // it themselves.
        app.tap("企业入驻");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void applicationForAProjectReachesTheViewingRecords() {
        assertEquals(EnterpriseSettledBaseActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("园区介绍", "招租信息", "星河科技园", "星河创新港")));
        app.tap("星河科技园");
        app.tap("预约看房");
        assertEquals(ApprovalActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("张三", "13800000001", "星云信息技术有限公司")));
        // Submitting with the demand still empty is refused with a toast; only the second submit,
        // after the demand is typed, succeeds.
        app.tap("提交");
        assertEquals("请输入需求", app.latestToast());
        app.type("需求", "需要200平米办公室");
        app.tap("提交");
        assertEquals("提交成功！", app.latestToast());
        app.back();

        // the user's enterprise issues leases: its viewing records hold the application
        app.menu("看房记录");
        assertEquals(ShowingsRecordActivity.class, app.current().getClass());
        app.tap("星河科技园");
        assertTrue(app.texts().containsAll(Arrays.asList("姓名：张三", "备注：需要200平米办公室")));
        // Ticking the status box here is what turns the record's row to the processed state
        // checked after going back.
        app.tap("cb_status");
        app.back();
        // subList(0, 2) takes the first two shown texts, so the project name and its new state
        // must form the top row of the records.
        assertEquals(Arrays.asList("星河科技园", "已处理"), app.texts().subList(0, 2));
    }

    @Test
    public void publishedListingIsListed() {
        app.tap("招租信息");
        assertTrue(app.texts().contains("A栋 101"));
        app.tap("发布招租");
        assertEquals(PublishLeaseInfoActivity.class, app.current().getClass());
        // Publishing with nothing filled in is refused on the building first, before any other
        // field is checked.
        app.tap("发布");
        assertEquals("招租楼栋不可为空", app.latestToast());
        app.tap("tv_door_no");
        app.tap("A栋");
        app.tap("102");
        app.type("et_area", "150");
        app.type("et_orientation", "东南");
        app.type("et_rent_amount", "88.5");
        app.tap("tv_detail");
        app.type("et_desc", "采光好，近电梯");
        // The menu entry closes the description editor, so the typed description is part of the
        // listing that is published.
        app.menu("完成");
        app.tap("发布");
        assertEquals(BuildingSpaceDetailActivity.class, app.current().getClass());

        app.back();
        assertEquals(EnterpriseSettledBaseActivity.class, app.current().getClass());
        // The typed values come back formatted on the home list: area 150 as "150平米" and rent 88.5
        // as "￥88.5".
        assertTrue(app.texts().containsAll(Arrays.asList("A栋 102", "150平米", "￥88.5")));
    }

    @Test
    public void leavingTheMoveInDatePickerWithoutADateTurnsItsSwitchOff() {
        app.tap("招租信息");
        app.tap("发布招租");
        app.tap("switch_enter_time_flag");
        app.back();
        // left on, the listing would be published with move-in time 0 (1970)
        assertFalse(((CompoundButton) app.find("switch_enter_time_flag")).isChecked());
        // Tapping the switch again and picking a date is what keeps it on, in contrast with
        // leaving the picker.
        app.tap("switch_enter_time_flag");
        app.pickDate(2027, 0, 15);
        assertTrue(((CompoundButton) app.find("switch_enter_time_flag")).isChecked());
    }

    @Test
    public void aViewingRecordSetBackToProcessingOpensUnticked() {
        app.menu("看房记录");
        app.tap("A栋 101");
        // Two taps tick and then untick the box, which puts the record back to processing before
        // it is reopened.
        app.tap("cb_status");
        app.tap("cb_status");
        app.back();
        app.tap("A栋 101");
        // 已入驻 stays unticked for a record in processing
        assertFalse(((CompoundButton) app.find("cb_status")).isChecked());
    }

    @Test
    public void aLoneDotAsAreaBoundFiltersNothing() {
        app.tap("招租信息");
        app.tap("筛选");
        // A bound made of only "." is not a number; the filter must then keep the first listing
        // instead of hiding it.
        app.type("et_minimum_area", ".");
        app.tap("确定");
        assertTrue(app.texts().contains("A栋 101"));
    }

    @Test
    public void theSettleFragmentShowsTheParkIntroductionTabsTheConfigNames() {
        // Opens the settling fragment on its own through the fragment-launch link rather than
        // through the home item, and expects the same tabs and park names.
        app.open("zl://internal/activity/fragmentlaunch?fragmentName=com.taltevo.android.vendor.modual.enterprisesettled.fragment.EnterpriseSettledBaseFragment");
        assertTrue(app.texts().containsAll(Arrays.asList("园区介绍", "招租信息", "星河科技园", "星河创新港")));
    }
}
