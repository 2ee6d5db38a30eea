package com.taltevo.android.vendor.modual.enterprisesettled;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9.1: enterprise settling from its home item: apply for entry to a project, publish a listing. */
@RunWith(RobolectricTestRunner.class)
public class SettleTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        app.tap("企业入驻");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static void inputs(View view, List<EditText> out) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            out.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                inputs(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void applicationForAProjectReachesTheViewingRecords() {
        assertEquals(EnterpriseSettledBaseActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("园区介绍", "招租信息", "星河科技园", "星河创新港", "A栋 101")));
        app.tap("星河科技园");
        app.tap("预约看房");
        assertEquals(ApprovalActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("张三", "13800000001", "星云信息技术有限公司")));
        app.tap("提交");
        assertEquals("请输入需求", app.latestToast());

        List<EditText> fields = new ArrayList<>();
        inputs(app.find("layout_content"), fields);
        fields.get(fields.size() - 1).setText("需要200平米办公室");
        app.tap("提交");
        assertEquals("提交成功！", app.latestToast());
        app.back();

        // the user's enterprise issues leases: its viewing records hold the application
        shadowOf(app.current()).clickMenuItem(R.id.action_record);
        app.settle();
        assertEquals(ShowingsRecordActivity.class, app.current().getClass());
        app.tap("星河科技园");
        assertTrue(app.texts().containsAll(Arrays.asList("姓名：张三", "备注：需要200平米办公室")));
        app.tap("cb_status");
        app.back();
        assertEquals(Arrays.asList("星河科技园", "已处理"), app.texts().subList(0, 2));
    }
}
