package com.taltevo.android.group;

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

/** J4.1: public groups. */
@RunWith(RobolectricTestRunner.class)
public class PublicGroupTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void logon(String phone) {
        app.start(MainActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
    }

    private void open(String url) {
        System.out.println("OPEN " + Router.open(app.current(), url));
        app.settle();
    }

    @Test
    public void findAndJoinAGroup() {
        logon("13800000001");
        open("zl://group/list?privateFlag=0");
        System.out.println("SCREEN " + app.current().getClass() + " " + app.texts());
        app.tap("menu_new");
        System.out.println("SCREEN " + app.current().getClass() + " " + app.texts());
    }
}
