/*
 * Drives the scanner screen by handing it decoded codes instead of camera frames. A route code
 * opens its screen, plain text gets an unsupported toast, and an unknown internal code gets an
 * invalid toast from the lookup. A product barcode leads to the web page the server returns. A
 * group's code is generated, shared through an outside send intent, read back from the server's
 * stored codes and scanned to reopen the group.
 */
package com.taltevo.android.support.qrcode;

import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.hotlines.HotlinesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J10.2: scanning a route, a barcode and a text; a group's generated code shown, shared, and scanned back. */
@RunWith(RobolectricTestRunner.class)
public class CodesTest {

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
    public void scannedCodesOpenTheirScreens() {
        app.open("zl://native/scan");
        app.scan("zl://park-service/hot-line");
        assertEquals(HotlinesActivity.class, app.current().getClass());
        // Leaving the opened screen so the scanner can be opened fresh for the next code.
        app.back();
        app.open("zl://native/scan");
        app.scan("你好世界");
        assertEquals("暂不支持该二维码", app.latestToast());
        app.back();
        app.open("zl://native/scan");
        // an internal code that the server does not know: the lookup service toasts from its worker thread
        app.scan("http://127.0.0.1/qr?qrid=no-such-code");
        assertEquals("无效的二维码", app.latestToast());
        app.open("zl://native/scan");
        // a product's barcode: the server knows where it leads
        ((CaptureActivity) app.current()).handleDecode(new Result("6901234567892", null, null, BarcodeFormat.EAN_13), null);
        // The decode result is built by hand so it can carry the EAN_13 format; settle lets the
        // server's answer arrive before the screen is checked.
        app.settle();
        assertEquals(WebViewActivity.class, app.current().getClass());
        assertEquals("http://127.0.0.1/promo/coffee", app.current().getIntent().getStringExtra("key_url"));
    }

    @Test
    public void aGroupsCodeIsMadeSharedAndScannedBack() {
        app.open("zl://group/d?groupId=9101&privateFlag=0");
        app.menu("menu_qrcode");
        assertEquals(QRCodePreviewActivity.class, app.current().getClass());
        assertNotNull(((ImageView) app.find("qrcode_image")).getDrawable());
        app.menu("menu_qrcode_preview_share");
        // The share is the last intent sent outside the app, and it must carry the image as a
        // stream extra.
        Intent shared = app.outsideIntents().get(app.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));

        JsonArray codes = app.stored("qrcodes");
        // The URL is taken from the last code the server stored, which is the one just made for
        // this group.
        String url = codes.get(codes.size() - 1).getAsJsonObject().get("url").getAsString();
        app.back();
        // Two backs leave the preview and the group screen before scanning.
        app.back();
        app.open("zl://native/scan");
        app.scan(url);
        assertTrue(app.texts().toString(), app.waitFor("星河跑团"));
    }
}
