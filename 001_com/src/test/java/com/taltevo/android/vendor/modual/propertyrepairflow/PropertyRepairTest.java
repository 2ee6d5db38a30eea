package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.R;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11.3: the property staff creates a repair task, sees it to do, completes it with a report and sees it done. */
@RunWith(RobolectricTestRunner.class)
public class PropertyRepairTest {

    private static final String TASK = "三楼茶水间水管漏水，请尽快处理";

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.start(MainActivity.class);
        app.type("et_phone", "13800000009");
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
        for (int i = 0; i < 20 && !app.texts().contains("我的"); i++) {
            app.settle();
        }
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void createSeeToDoCompleteAndSeeDone() {
        tapItem("物业报修");
        Activity form = app.current();
        app.tap("layout_type");
        pick(form, "水电维修");
        app.tap("layout_category");
        pick(form, "水管漏水");
        app.type("et_content", TASK);
        app.tap("action_commit");
        assertEquals("提交成功", app.latestToast());

        tapItem("物业报修");
        shadowOf(app.current()).clickMenuItem(R.id.action_task_manage);
        app.settle();
        app.tap("星河科技园");
        List<String> tasks = app.texts();
        assertTrue(tasks.toString(), tasks.indexOf(TASK) < tasks.indexOf("已加载全部"));
        app.tap(TASK);
        Activity detail = app.current();
        assertTrue(app.texts().containsAll(Arrays.asList("待处理", "水电维修", "陈工 提交了服务")));
        app.tap("tv_complete_task");
        Activity report = app.current();
        app.tap("btn_report");
        assertEquals("输入内容不能为空", app.latestToast());
        app.type("et_content", "已更换茶水间水管接头，测试无渗漏");
        app.tap("btn_report");
        handBack(detail, report);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("已完成", "已更换茶水间水管接头，测试无渗漏")));

        app.back();
        app.back();
        app.tap("星河科技园");
        app.tap("已处理");
        // the to-do page is empty; the task heads the done page
        assertEquals(Arrays.asList("暂无内容", "水电维修", "已完成", TASK), app.texts().subList(2, 6));
    }

    /** Taps a cell of the home tab's grid (the cell itself handles the tap). */
    private void tapItem(String text) {
        View v = app.find(text);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        app.settle();
    }

    /** Picks a row of a picker, whose choice goes back to the caller. */
    private void pick(Activity caller, String text) {
        Activity picker = app.current();
        app.tap(text);
        handBack(caller, picker);
    }

    /** Hands a finished screen's result to the screen that started it for one. */
    private void handBack(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        if (asked != null && finished.isFinishing()) {
            shadowOf(caller).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            app.settle();
        }
    }
}
