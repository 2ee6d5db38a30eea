package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.Manifest;
import android.provider.MediaStore;

import com.google.gson.JsonArray;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.plugin.propertyrepair.TaskManageActivity;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11.3: the property staff creates a repair task, sees it to do, completes it with a report and sees it done; a task for another resident. */
@RunWith(RobolectricTestRunner.class)
public class PropertyRepairTest {

    private static final String TASK = "三楼茶水间水管漏水，请尽快处理";

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000031");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void createSeeToDoCompleteAndSeeDone() {
        app.tap("更多");
        app.tap("物业报修");
        app.tap("layout_type");
        app.tap("水电维修");
        app.tap("layout_category");
        app.tap("水管漏水");
        app.tap("action_commit");
        assertEquals("服务内容不能为空", app.latestToast());
        app.type("et_content", TASK);
        app.tap("action_commit");
        assertEquals("提交成功", app.latestToast());

        app.tap("物业报修");
        app.menu("任务管理");
        app.tap("星河科技园");
        List<String> tasks = app.texts();
        assertTrue(tasks.toString(), tasks.indexOf(TASK) < tasks.indexOf("已加载全部"));
        app.tap(TASK);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("待处理", "水电维修", "陈工 提交了服务")));
        app.tap("tv_complete_task");
        app.tap("btn_report");
        assertEquals("输入内容不能为空", app.latestToast());
        app.type("et_content", "已更换茶水间水管接头，测试无渗漏");
        app.tap("btn_report");
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("已完成", "已更换茶水间水管接头，测试无渗漏")));

        app.back();
        // the to-do page lists the task until the user pulls it down to reload
        assertTrue(app.texts().contains(TASK));
        app.pull(TASK, 0);
        assertTrue(app.texts().toString(), app.texts().contains("暂无内容") && !app.texts().contains(TASK));
        app.back();
        app.tap("星河科技园");
        app.tap("已处理");
        // the task heads the done page; the to-do page is empty
        assertEquals(Arrays.asList("水电维修", "已完成", TASK), app.texts().subList(2, 5));
        app.tap("待处理");
        assertTrue(app.texts().contains("暂无内容"));
    }

    @Test
    public void aTaskForAnotherResidentKeepsItsTypeAndEndsAtHome() {
        app.tap("物业报修");
        app.tap("layout_type");
        app.tap("水电维修");
        // the contact picker hands the resident back to the task already open (singleTask), which keeps its type
        app.tap("layout_author");
        app.type("et_contacts", "13800000002");
        app.tap("下一步");
        app.tap("layout_address");
        app.tap("星河科技园 A栋-101");
        app.tap("确定");
        app.tap("layout_category");
        app.tap("电路故障");
        app.type("et_content", "客厅插座跳闸");
        app.tap("action_commit");
        assertEquals("提交成功", app.latestToast());
        assertEquals(MainActivity.class, app.current().getClass());
        JsonArray tasks = app.stored("pmTasks");
        assertEquals("水电维修", tasks.get(tasks.size() - 1).getAsJsonObject().get("taskCategoryName").getAsString());
    }

    /** The company address that the phone search finds goes to the task with its organization, as one picked does. */
    @Test
    public void aResidentsFoundCompanyAddressKeepsItsOrganization() {
        app.tap("物业报修");
        app.tap("layout_author");
        app.type("et_contacts", "13800000002");
        app.tap("下一步");
        assertTrue(app.texts().contains("星河科技园 A座-1201"));
        app.tap("确定");
        assertEquals(1000001L, app.current().getIntent().getLongExtra("org_address_id", 0));
    }

    @Test
    public void aCommunityWithoutTaskPrivilegesLeavesTheOthersToPick() {
        app.tap("物业报修");
        app.menu("任务管理");
        app.tap("星河雅居");
        assertEquals("您没有该权限!", app.latestToast());
        app.tap("星河科技园");
        assertEquals(TaskManageActivity.class, app.current().getClass());
    }

    @Test
    public void aPhotoWithStorageButNoCameraAsksForTheCameraFirst() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        app.tap("物业报修");
        app.tap("media_type_chooser");
        // on a phone the camera started without its permission throws; the tap asks for it instead
        app.tap("拍照");
        assertFalse(app.outsideIntents().toString(), app.outsideIntents().toString().contains(MediaStore.ACTION_IMAGE_CAPTURE));
        app.tap("media_type_chooser");
        app.takePhoto("拍照");
    }
}
