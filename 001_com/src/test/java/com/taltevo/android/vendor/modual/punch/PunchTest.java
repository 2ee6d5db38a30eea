package com.taltevo.android.vendor.modual.punch;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.sdk.widget.dialog.PunchComfirnDialog;
import com.taltevo.android.vendor.modual.park.LoggedOnApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8.3: the punch clock from the home tab in and out of range, today's record and its cache, punch point and Wi-Fi collection; an expired management token. */
@RunWith(RobolectricTestRunner.class)
public class PunchTest {

    /** 15 m from the seeded punch point of the enterprise (radius 300 m). */
    private static final String AT_WORK = "22.5432,113.9533,深圳市,星河科技园A座";
    private static final String FAR_AWAY = "22.6000,114.0500,深圳市,龙岗区";

    private LoggedOnApp user;
    private AppHarness app;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        user = new LoggedOnApp("13800000001");
        app = user.app;
    }

    @After
    public void tearDown() {
        System.clearProperty("baidu.location");
        app.stop();
    }

    /** Lets the screens' timed locating run (a fix comes 4 s after each cycle starts). */
    private void waitForFix(BooleanSupplier done) {
        user.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return done.getAsBoolean();
        });
    }

    /** The punch clock from the home tab. */
    private void openPunchClock() {
        app.tap("打卡");
        waitForFix(() -> app.texts().contains("你已在打卡范围内") || app.texts().contains("未在打卡范围内"));
    }

    @Test
    public void punchInRangeShowsInTodaysRecordAlsoFromTheCache() {
        System.setProperty("baidu.location", AT_WORK);
        openPunchClock();
        user.shows(NewPunchActivity.class, "你已在打卡范围内", "上班", "09:00", "下班", "18:00");
        app.tap("btn_punch");
        user.toast("打卡成功");
        user.showsPart(NewPunchActivity.class, "打卡时间 ");
        app.back();
        app.server.stop();
        app.tap("打卡");
        user.showsPart(NewPunchActivity.class, "打卡时间 ");
    }

    @Test
    public void punchOutOfRangeIsRefused() {
        System.setProperty("baidu.location", FAR_AWAY);
        openPunchClock();
        user.shows(NewPunchActivity.class, "未在打卡范围内", "请前往指定办公地点");
        app.tap("btn_punch");
        user.toast("未在打卡范围内");
        user.shows(NewPunchActivity.class, "上班", "09:00");
    }

    @Test
    public void collectedPunchPointMakesItsPlaceInRange() throws Exception {
        System.setProperty("baidu.location", FAR_AWAY);
        user.open("zl://attendance/punchClockTool?type=0&token=punch-admin-1000001");
        user.shows(FragmentLaunch.class, "采地打卡地点", "上报此地点");
        user.tapAgain("btn_submit");
        user.until(() -> ShadowDialog.getLatestDialog() instanceof PunchComfirnDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        app.back();
        openPunchClock();
        user.shows(NewPunchActivity.class, "你已在打卡范围内");
    }

    @Test
    public void expiredManagementTokenClosesTheCollection() throws Exception {
        System.setProperty("baidu.location", AT_WORK);
        user.open("zl://attendance/punchClockTool?type=0&token=old-token");
        user.shows(FragmentLaunch.class, "上报此地点");
        user.tapAgain("btn_submit");
        user.toast("二维码已失效，请重新扫描");
        user.until(() -> !(app.current() instanceof FragmentLaunch));
        assertTrue(app.current() instanceof com.taltevo.android.vendor.main.MainActivity);
    }

    @Test
    public void collectedWifiLetsItsUsersPunch() {
        Application application = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Nebula-Office");
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) application.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        user.open("zl://attendance/punchClockTool?type=1&token=punch-admin-1000001");
        waitForFix(() -> app.texts().contains("上报此WiFi"));
        user.shows(FragmentLaunch.class, "当前连接的WiFi", "MAC地址", "aa:bb:cc:dd:ee:ff", "上报此WiFi");
        app.tap("上报此WiFi");
        user.toast("上报成功");
        app.back();
        System.setProperty("baidu.location", FAR_AWAY);
        app.tap("打卡");
        waitForFix(() -> app.texts().contains("你已在打卡范围内"));
        user.shows(NewPunchActivity.class, "你已在打卡范围内");
        app.tap("btn_punch");
        user.toast("打卡成功");
    }
}
