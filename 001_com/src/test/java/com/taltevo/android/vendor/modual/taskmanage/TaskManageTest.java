/*
 * Follows one task from the home tab's task management through processing. It checks the status
 * tabs, that finishing without a person is refused, and that the task moves from the pending page
 * to the 处理中 page with its person. pageTexts reads the page at the ViewPager's current position,
 * through the FragmentPagerAdapter's item for that position, so that only the selected tab's texts
 * are checked.
 */
package com.taltevo.android.vendor.modual.taskmanage;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J6.5: the organisation's tasks from the home tab, by status; processing one needs a person, then moves it on. */
@RunWith(RobolectricTestRunner.class)
public class TaskManageTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The texts of the tab page on screen. */
    private List<String> pageTexts() {
        ViewPager pager = (ViewPager) app.find("view_pager");
        List<String> out = new ArrayList<>();
        collect(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only shown TextViews with non-empty text count; children are visited after their parent,
        // depth first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void pendingTaskNeedsAPersonThenMovesOn() {
        assertTrue(app.waitFor("任务管理"));
        app.tap("任务管理");
        assertTrue(app.waitFor("报修：A栋3楼会议室投影仪无法开机"));
        assertTrue(app.texts().containsAll(Arrays.asList("任务管理", "待处理", "处理中", "已完成", "已关闭")));
        app.tap("报修：A栋3楼会议室投影仪无法开机");
        assertTrue(app.texts().containsAll(Arrays.asList("处理任务", "任务状态", "待处理")));
        app.menu("menu_action_done");
        // Finishing with no person chosen is refused with this toast.
        assertEquals("请选择处理人", app.latestToast());
        app.tap("layout_personnel_selection");
        app.tap("李四");
        // The person is confirmed from the picker's menu before the status is changed.
        app.menu("menu_confirm");
        app.tap("layout_status_change");
        app.tap("处理中");
        assertTrue(app.texts().containsAll(Arrays.asList("李四", "处理中")));
        app.menu("menu_action_done");
        assertEquals("操作成功", app.latestToast());
        // After the change, the task leaves the page still on screen, which is the pending one.
        assertFalse(pageTexts().contains("报修：A栋3楼会议室投影仪无法开机"));
        // This selects the 处理中 tab, whose page must list the task with its person next to another
        // task already in that state.
        app.tap("处理中");
        assertTrue(pageTexts().containsAll(Arrays.asList("报修：A栋3楼会议室投影仪无法开机", "李四", "咨询：园区停车月卡如何办理")));
    }
}
