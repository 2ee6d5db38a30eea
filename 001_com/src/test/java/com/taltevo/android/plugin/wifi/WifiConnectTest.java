/*
 * Puts the phone on a Wi-Fi network with a given SSID, then opens the Wi-Fi entry from the More
 * tab and expects the Wi-Fi success screen and its text.
 */
package com.taltevo.android.plugin.wifi;

import com.taltevo.android.harness.AppHarness;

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
        app.logon("13800000001");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void connectOnTheCommunityNetwork() {
        // The network is joined before the screen is opened, so the connection info is in place
        // when that screen starts.
        CommunityWifi.join("XingHe-Park");
        app.tap("更多");
        app.tap("园区WiFi");
        assertTrue(app.current() instanceof WifiConnectSuccessActivity);
        assertTrue(app.texts().contains("WIFI连接成功"));
    }
}
