/*
 * Tests door access against a NearbyLock set up before the harness starts and reset after it
 * stops; its key and its opened count are read and set by the tests. The first test reads the QR
 * key off the screen with ZXing, opens the door by sliding a Bluetooth row, grants access, and
 * lists the grant history. The other tests cover a lock holding another key, leaving during a
 * scan, one activation giving one key, and where the 我的钥匙 menu is offered.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taltevo.android.R;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.plugin.accesscontrol.common.AccessConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J11.1: door access by QR key and by Bluetooth key, grant access and its history. */
@RunWith(RobolectricTestRunner.class)
public class DoorAccessTest {

    private AppHarness app;
    private NearbyLock door;

    @Before
    public void setUp() {
        // The lock is installed before the harness is created and logs on, so it is in place when
        // the app starts; tearDown resets it only after the harness stops.
        door = NearbyLock.installDefault();
        app = new AppHarness();
        app.logon("13800000001");
    }

    @After
    public void tearDown() {
        app.stop();
        NearbyLock.reset();
    }

    @Test
    public void openByQrAndBluetoothThenGrantAndSeeHistory() throws Exception {
        app.tap("更多");
        app.tap("门禁");
        // the door's reader scans the QR key on the screen
        assertTrue(app.texts().contains("A栋北门"));
        assertEquals("ZL9101-U1-7F3A21", read((ImageView) app.find("qr_iv")));

        app.tap("智能门禁");
        app.tap("开启蓝牙");
        assertTrue(NearbyLock.answerEnableRequest(app));
        assertTrue(app.texts().containsAll(Arrays.asList("ZL-A-North", "aclink-0003", "尚未激活")));
        // The slide is made on the row's unlock view. row() finds the list row holding the lock's
        // name.
        app.slide(row("ZL-A-North").findViewById(R.id.view_unlock));
        assertEquals("开门成功", app.latestToast());
        // The counter shows exactly one opening from the single slide.
        assertEquals(1, door.opened);

        app.menu("我的钥匙");
        app.tap("A栋北门");
        app.tap("APP授权");
        app.tap("btn_confirm");
        // The toast is polled with until, not read once, since it may be shown only after a delay;
        // the failure page is then left with back to fill the form.
        assertTrue(app.until(() -> "请输入被授权人手机号".equals(app.latestToast())));
        assertTrue(app.texts().contains("授权失败"));
        app.back();
        app.type("et_phone", "13800000002");
        app.type("et_description", "送货来访");
        app.tap("btn_confirm");
        assertTrue(app.texts().contains("授权成功"));
        app.tap("返回");
        app.menu("授权记录");
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("A栋北门", "B栋大堂")));
        // Exactly two history entries start with 李四, alongside the two door names checked above.
        assertEquals(2, app.texts().stream().filter(t -> t.startsWith("李四")).count());
    }

    @Test
    public void aLockThatHoldsAnotherKeyStaysShut() {
        // The lock is given a key other than the app's, so the slide is refused with an
        // illegal-key toast and the counter stays at 0.
        door.key = "another key 0000".getBytes();
        app.tap("更多");
        app.tap("蓝牙开门");
        app.tap("开启蓝牙");
        assertTrue(NearbyLock.answerEnableRequest(app));
        app.slide(row("ZL-A-North").findViewById(R.id.view_unlock));
        assertEquals("开门失败，钥匙非法", app.latestToast());
        assertEquals(0, door.opened);
    }

    @Test
    public void leavingDuringAScanDoesNotEndTheApp() {
        app.tap("更多");
        app.tap("蓝牙开门");
        app.tap("开启蓝牙");
        assertTrue(NearbyLock.answerEnableRequest(app));
        app.back();
        // the scan's period passes after the screen has gone: its stopped scan reports nothing
        ShadowLooper.idleMainLooper(AccessConstants.COMMON_SCAN_PERIOD, TimeUnit.MILLISECONDS);
        app.settle();
        assertFalse(app.current() instanceof AccesscontrolActivity);
    }

    @Test
    public void anActivationGivesOneKey() {
        app.tap("更多");
        app.tap("蓝牙开门");
        app.tap("开启蓝牙");
        assertTrue(NearbyLock.answerEnableRequest(app));
        assertTrue(app.waitFor("激活"));
        app.tap("激活");
        app.tap("星河科技园");
        app.type("et_doorname", "C栋侧门");
        app.tap("btn_active");
        assertTrue(app.until(() -> "激活成功".equals(app.latestToast())));
        app.menu("我的钥匙");
        // After one activation, the key list holds exactly one entry named C栋侧门.
        assertEquals(app.texts().toString(), 1, app.texts().stream().filter("C栋侧门"::equals).count());
    }

    @Test
    public void myKeysAreOfferedOnTheSmartTabOnly() {
        app.tap("更多");
        app.tap("门禁");
        assertFalse(app.texts().contains("我的钥匙"));
        app.tap("智能门禁");
        assertTrue(app.texts().contains("我的钥匙"));
    }

    /**
     * Walks up from the view showing the text until its parent is an AdapterView, giving the whole
     * list row; the text must lie inside an AdapterView, or the walk reaches a non-View parent and
     * the cast fails.
     */
    private View row(String text) {
        View v = app.find(text);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Copies the drawable's pixels into an ARGB array of width × height and decodes them as a QR
     * code. The drawable must be a BitmapDrawable, and decode throws when no QR code is found.
     */
    private static String read(ImageView qr) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
