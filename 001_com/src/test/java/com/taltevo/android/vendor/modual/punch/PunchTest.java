/*
 * Robolectric tests of the punch clock and its collection tool. Location permissions, location and
 * GPS are enabled in the shadow LocationManager before the harness starts. Each test sets the
 * "baidu.location" system property to a place string of latitude, longitude, city and place that
 * the screens locate to, and tearDown clears it. waitForFix advances the main looper in steps
 * until a condition holds, so the screens' timed locating can deliver a position. The tests punch
 * in and out of range, read today's record from the cache with the server stopped, collect a punch
 * point or a Wi-Fi through the tool link, and check the tool's token and that its locating stops
 * after leaving.
 */
package com.taltevo.android.vendor.modual.punch;

import static org.junit.Assert.assertEquals;
import java.util.Arrays;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.plugin.wifi.CommunityWifi;
import com.taltevo.android.sdk.map.MyMapView;
import com.taltevo.android.sdk.widget.dialog.PunchComfirnDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8.3: the punch clock from the home tab in and out of range, today's record and its cache, punch point and Wi-Fi collection; an expired management token. */
@RunWith(RobolectricTestRunner.class)
public class PunchTest {

    /** 15 m from the seeded punch point of the enterprise (radius 300 m). */
    private static final String AT_WORK = "22.5432,113.9533,深圳市,星河科技园A座";
    /**
     * Same four-field form as AT_WORK; about 0.057° of latitude and 0.097° of longitude away, that
     * is roughly 12 km, far outside the 300 m radius.
     */
    private static final String FAR_AWAY = "22.6000,114.0500,深圳市,龙岗区";
    private AppHarness app;

    @Before
    public void setUp() {
        // Permissions and providers are set before the harness is created, so they are in place
        // from its first screen.
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app = new AppHarness();
        app.logon("13800000001");
    }

    @After
    public void tearDown() {
        // Clearing the property keeps one test's place from reaching the next test.
        System.clearProperty("baidu.location");
        app.stop();
    }

    /** Lets the screens' timed locating run (a fix comes 4 s after each cycle starts). */
    private void waitForFix(BooleanSupplier done) {
        app.until(() -> {
            // Each round advances 2 s, so a position that comes 4 s after a cycle starts needs
            // about two rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return done.getAsBoolean();
        });
    }

    private void openPunchClock() {
        assertTrue(app.waitFor("打卡"));
        app.tap("打卡");
        // Either range text means a position has arrived; the tests then assert which one they
        // expect.
        waitForFix(() -> app.texts().contains("你已在打卡范围内") || app.texts().contains("未在打卡范围内"));
    }

    @Test
    public void punchInRangeShowsInTodaysRecordAlsoFromTheCache() {
        System.setProperty("baidu.location", AT_WORK);
        openPunchClock();
        app.until(() -> app.current().getClass() == NewPunchActivity.class && app.texts().containsAll(Arrays.asList("你已在打卡范围内", "上班", "09:00", "下班", "18:00")));
        assertEquals(NewPunchActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("你已在打卡范围内", "上班", "09:00", "下班", "18:00")));
        // In range, the punch succeeds and today's record gains a punch time.
        app.tap("btn_punch");
        assertEquals("打卡成功", app.latestToast());
        app.until(() -> app.current().getClass() == NewPunchActivity.class && app.texts().stream().anyMatch(t -> t.contains("打卡时间 ")));
        assertEquals(NewPunchActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains("打卡时间 ")));
        app.back();
        // With the server stopped, reopening the clock still shows the punch time, so today's
        // record comes from the cache.
        app.server.stop();
        assertTrue(app.waitFor("打卡"));
        app.tap("打卡");
        app.until(() -> app.current().getClass() == NewPunchActivity.class && app.texts().stream().anyMatch(t -> t.contains("打卡时间 ")));
        assertEquals(NewPunchActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains("打卡时间 ")));
    }

    @Test
    public void punchOutOfRangeIsRefused() {
        System.setProperty("baidu.location", FAR_AWAY);
        openPunchClock();
        app.until(() -> app.current().getClass() == NewPunchActivity.class && app.texts().containsAll(Arrays.asList("未在打卡范围内", "请前往指定办公地点")));
        assertEquals(NewPunchActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("未在打卡范围内", "请前往指定办公地点")));
        app.tap("btn_punch");
        // the screen locates again every few seconds: out of range the app refuses, while locating the server does
        assertTrue(app.latestToast(), Arrays.asList("未在打卡范围内", "不在打卡范围内").contains(app.latestToast()));
        app.until(() -> app.current().getClass() == NewPunchActivity.class && app.texts().containsAll(Arrays.asList("上班", "09:00")));
        assertEquals(NewPunchActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("上班", "09:00")));
    }

    @Test
    public void theLocationHintAsksForTheSettingsAgain() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off only here, so locating fails and the hint dialog about the position
        // appears.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        System.setProperty("baidu.location", FAR_AWAY);
        assertTrue(app.waitFor("打卡"));
        app.tap("打卡");
        waitForFix(() -> app.dialogTexts().contains("无法获取你的位置信息"));
        // Cancelling the dialog and then tapping the hint brings the same dialog back.
        app.tap("取消");
        app.tap("请打开定位服务");
        assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("无法获取你的位置信息"));
    }

    @Test
    public void collectedPunchPointMakesItsPlaceInRange() throws Exception {
        System.setProperty("baidu.location", FAR_AWAY);
        // type=0 opens point collection with a management token; the point is collected at
        // FAR_AWAY.
        app.open("zl://attendance/punchClockTool?type=0&token=punch-admin-1000001");
        app.until(() -> app.current().getClass() == FragmentLaunch.class && app.texts().containsAll(Arrays.asList("采地打卡地点", "上报此地点")));
        assertEquals(FragmentLaunch.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("采地打卡地点", "上报此地点")));
        app.tap("btn_submit");
        // Submitting shows the confirm dialog, which is dismissed without its contents being
        // checked.
        app.until(() -> ShadowDialog.getLatestDialog() instanceof PunchComfirnDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        app.back();
        // Back on the clock at the same far place, the newly collected point now puts it in range.
        openPunchClock();
        app.until(() -> app.current().getClass() == NewPunchActivity.class && app.texts().containsAll(Arrays.asList("你已在打卡范围内")));
        assertEquals(NewPunchActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("你已在打卡范围内")));
    }

    @Test
    public void leavingTheCollectionStopsItsLocating() {
        System.setProperty("baidu.location", FAR_AWAY);
        app.open("zl://attendance/punchClockTool?type=0&token=punch-admin-1000001");
        waitForFix(() -> app.texts().contains("上报此地点"));
        List<MapStatus> moves = new ArrayList<>();
        ((MyMapView) app.current().findViewById(R.id.mmv_map)).getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus status) {}
            public void onMapStatusChange(MapStatus status) {}
            public void onMapStatusChangeFinish(MapStatus status) { moves.add(status); }
        });
        app.back();
        // After leaving, the place changes to AT_WORK and 10 s pass, at least two 4 s cycles, so
        // an empty list means no position reached the map.
        System.setProperty("baidu.location", AT_WORK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(moves.isEmpty());
    }

    @Test
    public void expiredManagementTokenClosesTheCollection() throws Exception {
        System.setProperty("baidu.location", AT_WORK);
        // An old token still opens the tool, but submitting is refused with a toast and the tool
        // closes to the main screen.
        app.open("zl://attendance/punchClockTool?type=0&token=old-token");
        app.until(() -> app.current().getClass() == FragmentLaunch.class && app.texts().containsAll(Arrays.asList("上报此地点")));
        assertEquals(FragmentLaunch.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("上报此地点")));
        app.tap("btn_submit");
        assertEquals("二维码已失效，请重新扫描", app.latestToast());
        app.until(() -> !(app.current() instanceof FragmentLaunch));
        assertTrue(app.current() instanceof com.taltevo.android.vendor.main.MainActivity);
    }

    @Test
    public void collectedWifiLetsItsUsersPunch() {
        // Joins the network first, so type=1 opens Wi-Fi collection with that network and its
        // BSSID shown.
        CommunityWifi.join("Nebula-Office");
        app.open("zl://attendance/punchClockTool?type=1&token=punch-admin-1000001");
        waitForFix(() -> app.texts().contains("上报此WiFi"));
        app.until(() -> app.current().getClass() == FragmentLaunch.class && app.texts().containsAll(Arrays.asList("当前连接的WiFi", "MAC地址", CommunityWifi.BSSID, "上报此WiFi")));
        assertEquals(FragmentLaunch.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("当前连接的WiFi", "MAC地址", CommunityWifi.BSSID, "上报此WiFi")));
        app.tap("上报此WiFi");
        assertEquals("上报成功", app.latestToast());
        app.back();
        // At FAR_AWAY the clock is still in range, because the collected Wi-Fi counts, and the
        // punch succeeds.
        System.setProperty("baidu.location", FAR_AWAY);
        assertTrue(app.waitFor("打卡"));
        app.tap("打卡");
        waitForFix(() -> app.texts().contains("你已在打卡范围内"));
        app.until(() -> app.current().getClass() == NewPunchActivity.class && app.texts().containsAll(Arrays.asList("你已在打卡范围内")));
        assertEquals(NewPunchActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("你已在打卡范围内")));
        app.tap("btn_punch");
        assertEquals("打卡成功", app.latestToast());
    }
}
