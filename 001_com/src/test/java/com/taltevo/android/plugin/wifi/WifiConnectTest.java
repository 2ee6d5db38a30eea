package com.taltevo.android.plugin.wifi;

import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** J11.2: connect to the community Wi-Fi and see the success page. */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.start(MainActivity.class);
        app.type("et_phone", "13800000001");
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
    public void connectOnTheCommunityNetwork() {
        CommunityWifi.join("XingHe-Park");
        View v = app.find("园区WiFi");
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        app.settle();
        assertTrue(app.current() instanceof WifiConnectSuccessActivity);
        assertTrue(app.texts().contains("WIFI连接成功"));
    }
}
