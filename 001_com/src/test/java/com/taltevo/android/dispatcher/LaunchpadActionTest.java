/*
 * Checks that launchpad actions open their screens. A home-tab cell must open the news list, show
 * a known item and go back to MainActivity. A route to an offline web app must open
 * WebViewActivity with the entry page as its key_url extra.
 */
package com.taltevo.android.dispatcher;

import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J0.5: a launchpad cell's action runs as its route; an offline web app (browser/nar) opens its entry page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchpadActionTest {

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
    public void aCellOfTheHomeTabOpensItsScreen() {
        app.tap("园区快讯");
        assertEquals(NewsListActivity.class, app.current().getClass());
        // The texts on screen serve as the failure message, so a missing item reports what was
        // listed instead.
        assertTrue(app.texts().toString(), app.waitFor("冬季供暖时间及报修电话"));
        app.back();
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void anOfflineWebAppOpensItsEntryAfterTheVersionCheck() {
        // The entry URL is encoded into the route's entry parameter and must come back unchanged
        // in the web view's intent.
        String entry = "http://127.0.0.1/nar/biz/index.html";
        app.open("zl://browser/nar?realm=biz&entry=" + android.net.Uri.encode(entry));
        assertEquals(WebViewActivity.class, app.current().getClass());
        assertEquals(entry, app.current().getIntent().getStringExtra("key_url"));
    }
}
