package com.taltevo.android.vendor.modual.resourcereservation;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void logon() {
        app.start(MainActivity.class);
        app.type("et_phone", "13800000001");
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
    }

    private void open(String url) {
        Router.open(app.current(), url);
        app.settle();
        System.out.println("P7 " + app.current().getClass().getSimpleName() + " " + app.texts() + " toast=" + app.latestToast());
    }

    @Test
    public void a() {
        logon();
        open("zl://resource-reservation/list?resourceTypeId=10001&displayName=会议室预订");
    }

    @Test
    public void b() {
        logon();
        open("zl://resource-reservation/booking?rentalSiteID=5001");
    }

    @Test
    public void c() {
        logon();
        open("zl://service-alliance/main?displayName=企业服务&actionData=" + android.net.Uri.encode("{\"type\":7001,\"parentId\":7001,\"displayType\":\"grid\"}"));
    }

    @Test
    public void d() {
        logon();
        open("zl://internal/activity/fragmentlaunch?fragmentName=com.taltevo.android.modual.bill.PropertyBillFragment");
    }
}
