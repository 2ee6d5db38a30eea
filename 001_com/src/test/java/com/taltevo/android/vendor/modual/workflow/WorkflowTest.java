package com.taltevo.android.vendor.modual.workflow;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J6.1: my tasks to-do and done, my applications, search. */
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

    /** Logs on as the user with the given phone and opens the route from the main screen. */
    static void open(AppHarness app, String phone, String url) {
        app.start(MainActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
        System.out.println("ANN " + app.current().getApplicationContext().getClass() + " " + app.current().getApplicationContext().getClass().getAnnotation(com.taltevo.android.annotation.Modules.class));
        try { java.lang.reflect.Field f = Router.class.getDeclaredField("sMapped"); f.setAccessible(true); System.out.println("MAPPED " + f.get(null)); } catch (Exception e) { e.printStackTrace(); }
        try { Class.forName("com.taltevo.android.router.RouterMapping_application").getMethod("map").invoke(null); } catch (Throwable e) { e.printStackTrace(System.out); }
        System.out.println("CUR " + app.current() + " " + Router.open(app.current(), url));
        app.settle();
    }

    @Test
    public void myTasksShowToDoAndDone() {
        open(app, "13800000001", "zl://workflow/tasks");
        assertEquals(MyTaskActivity.class, app.current().getClass());
        System.out.println("TEXTS " + app.texts());
        assertTrue(app.texts().contains("请假申请"));
    }
}
