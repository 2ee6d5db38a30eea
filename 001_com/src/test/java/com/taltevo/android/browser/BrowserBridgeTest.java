/*
 * Drives a web page screen through its JavaScript bridge under Robolectric. Each test logs a test
 * account on through AppHarness, taps the 园区官网 entry to open WebViewActivity, and calls the object
 * registered as taltevoAndroidBridge the way page script would. Answers come back as JavaScript
 * that the WebView evaluates, and the tests read it from the shadow and match it by callback id.
 * The tests cover the title, POS printing, sharing, the OAuth consent redirect, and whether
 * closing the page leaves its local broadcast receivers registered.
 */
package com.taltevo.android.browser;


import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10.1: a page's bridge calls (title, POS print on the 002_sdk printer, share) and the OAuth consent of a page's authorize link. */
@RunWith(RobolectricTestRunner.class)
public class BrowserBridgeTest {

    private AppHarness app;
    private MyWebView web;

    @Before
    public void setUp() {
        // Each test gets a fresh harness and logon, so web always belongs to the page opened in
        // this setUp.
        app = new AppHarness();
        app.logon("13800000001");
        app.tap("园区官网");
        // Fails here if the tap opened another screen, before webView() is cast.
        assertEquals(WebViewActivity.class, app.current().getClass());
        web = (MyWebView) app.webView();
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the harness is stopped after every test.
        app.stop();
    }

    /** What the page's script (jsBridge.js) calls, and the answer with its callback id that the page gets back. */
    private String call(String feature, String method, String args) {
        ((WebPage.Bridge) shadowOf(web).getJavascriptInterface("taltevoAndroidBridge")).exec(feature, method, args);
        // Pulls the leading number out of a {"cbId":N,...} argument and quotes it, so
        // {"cbId":5,...} gives '5'. If args does not start that way, replaceAll leaves the whole
        // string, no answer can match, and the loop waits the full 10 s.
        String cbId = "'" + args.replaceAll("^\\{\"cbId\":(\\d+).*", "$1") + "'";
        // the printer's steps take the device's own time (UPos pauses 100 ms before each): wait up to 10 s for the answer
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; ) {
            // Each pass lets the harness run pending work, then checks the most recent evaluated
            // script for this call's id.
            app.pause();
            String js = shadowOf(web).getLastEvaluatedJavascript();
            // An earlier call's answer that is still in the shadow is passed over, because its
            // quoted id differs.
            if (js != null && js.contains(cbId)) {
                return js;
            }
        }
        // After 10 s without a match, the last script is returned anyway, so the caller's
        // assertion message shows what did arrive.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void bridgeSetsTheTitlePrintsAndShares() {
        ((WebPage.Bridge) shadowOf(web).getJavascriptInterface("taltevoAndroidBridge")).exec("android.api.webview", "configTitle", "{\"cbId\":1,\"arg\":{\"title\":\"园区官网-测试\"}}");
        // Lets the title change reach the screen before its texts are read.
        app.settle();
        assertTrue(app.texts().toString(), app.texts().contains("园区官网-测试"));

        // the page prints through the bridge's vendor 0 (UPos) on the printer of 002_sdk: not before it is open
        String shut = call("android.api.pos", "pos", "{\"cbId\":2,\"arg\":{\"vendorId\":0,\"actions\":[\"EPStringCmd\"],\"params\":[{\"str\":\"小票\",\"time\":0}]}}");
        // The answer for id 2 must arrive but must not report 调用成功, because this action list
        // prints without an EPOpen first.
        assertTrue(shut, shut.contains("'2'") && !shut.contains("调用成功"));
        // Opening, printing and closing within one call reports 调用成功.
        String printed = call("android.api.pos", "pos", "{\"cbId\":5,\"arg\":{\"vendorId\":0,\"actions\":[\"EPOpen\",\"EPStringCmd\",\"EPClose\"],"
                + "\"params\":[{},{\"str\":\"小票 拿铁 x2 36元\",\"time\":0},{}]}}");
        assertTrue(printed, printed.contains("调用成功"));
        // Vendor 5 is answered with the 暂不支持 text.
        String refused = call("android.api.pos", "pos", "{\"cbId\":3,\"arg\":{\"vendorId\":5,\"actions\":[\"EPOpen\"],\"params\":[{}]}}");
        assertTrue(refused, refused.contains("暂不支持"));

        ((WebPage.Bridge) shadowOf(web).getJavascriptInterface("taltevoAndroidBridge")).exec("android.api.share", "share", "{\"cbId\":4,\"arg\":{\"title\":\"园区官网\",\"desc\":\"星河科技园\",\"link\":\"http://127.0.0.1/park\"}}");
        app.settle();
        // The share call shows a dialog that offers 微信好友.
        assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("微信好友"));
    }

    @Test
    public void aPictureWithoutItsDataPrefixFailsAndTheNextPictureIsDrawn() {
        // the picture's Base64 is sent without its "data:image/jpeg;base64," prefix: that call fails, the next one draws
        String bare = call("android.api.pos", "pos", "{\"cbId\":6,\"arg\":{\"vendorId\":0,\"actions\":[\"DMLDrawJPEG\"],"
                + "\"params\":[{\"x\":0,\"y\":0,\"w\":8,\"h\":8,\"jpegBase64\":\"/9j/4AAQSkZJRg==\"}]}}");
        // Both calls use the same 8x8 picture data and differ only in the data-URL prefix; the
        // bare call must still be answered, under id 6.
        assertTrue(bare, bare.contains("'6'") && !bare.contains("调用成功"));
        String drawn = call("android.api.pos", "pos", "{\"cbId\":7,\"arg\":{\"vendorId\":0,\"actions\":[\"DMLDrawJPEG\"],"
                + "\"params\":[{\"x\":0,\"y\":0,\"w\":8,\"h\":8,\"jpegBase64\":\"data:image/jpeg;base64,/9j/4AAQSkZJRg==\"}]}}");
        assertTrue(drawn, drawn.contains("'7'") && drawn.contains("调用成功"));
    }

    @Test
    public void authorizeLinkOfAnUntrustedAppAsksConsentThenRedirectsWithACode() {
        // The redirect URI is percent-encoded so its colon and slashes stay inside the
        // redirect_uri query value.
        String link = "https://core.app-server.example/oauth2/authorize?client_id=demo-app&response_type=code&state=s1&redirect_uri="
                + android.net.Uri.encode("http://127.0.0.1/cb");
        // true means the client takes the link over instead of the WebView loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        app.settle();
        assertTrue(app.dialogTexts().toString(), !app.dialogTexts().isEmpty());
        // Confirming the consent dialog makes the page load the redirect URI with a code.
        app.confirmDialog();
        String loaded = shadowOf(web).getLastLoadedUrl();
        // Only the prefix and the suffix are checked, because the issued code varies; the state s1
        // must come back unchanged.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1/cb?code=") && loaded.endsWith("&state=s1"));
    }

    /** The receivers listening for a local action now. */
    private int receivers(String action) {
        // Reads LocalBroadcastManager's private action map by reflection; an action with no entry
        // counts as 0 receivers.
        Map<String, List<?>> actions = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app.current()), "mActions");
        return actions.containsKey(action) ? actions.get(action).size() : 0;
    }

    @Test
    public void closingThePageReleasesItsBackMenuAndShareReceivers() {
        String[] actions = {"com.taltevo.android.chuneng.park.localaction.webview_back_pressed",
                "com.taltevo.android.chuneng.park.localaction.webview_menu_click", "com.taltevo.android.chuneng.park.localaction.wx_share"};
        // Counts are taken before the bridge calls, so receivers that other screens hold are not
        // counted against this page.
        int[] before = new int[actions.length];
        for (int i = 0; i < actions.length; i++) {
            before[i] = receivers(actions[i]);
        }
        WebPage.Bridge bridge = (WebPage.Bridge) shadowOf(web).getJavascriptInterface("taltevoAndroidBridge");
        // The back, title and share calls exercise the features tied to the three counted actions
        // before the page closes.
        bridge.exec("android.api.device", "onBackPressed", "{\"cbId\":1,\"arg\":{}}");
        bridge.exec("android.api.webview", "configTitle", "{\"cbId\":2,\"arg\":{\"title\":\"园区官网\"}}");
        bridge.exec("android.api.share", "share", "{\"cbId\":3,\"arg\":{\"title\":\"园区官网\"}}");
        app.settle();
        app.back();
        // the page takes the back key and answers that it did not use it: the screen closes
        app.back();
        bridge.exec("android.api.device", "onBackPressedIntercept", "{\"cbId\":4,\"arg\":{\"intercepted\":\"0\"}}");
        app.settle();
        // The screen must have closed, and each action's count must be back to its earlier value.
        assertFalse(app.current() instanceof WebViewActivity);
        for (int i = 0; i < actions.length; i++) {
            // A count above its earlier value means a receiver outlived the page.
            assertEquals(actions[i], before[i], receivers(actions[i]));
        }
    }
}
