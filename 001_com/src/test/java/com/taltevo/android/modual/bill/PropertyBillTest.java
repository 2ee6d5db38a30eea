/*
 * Exercises the property bill opened from the home tab. setUp waits until the home shows the bill
 * entry and the bill shows its fee item. One test moves between months and checks the detail page,
 * a local HTML asset that gets the bill data after the '#'. The other checks the pay amount's
 * validation, then pays through the pay screen, where the unpaid order is reported.
 */
package com.taltevo.android.modual.bill;

import android.net.Uri;

import com.taltevo.android.browser.EngineActivity;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.pay.zuolin.ZLPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7.3: the property bill from the home tab, month by month, and its detail page; the pay amount's rules and the unpaid pay service. */
@RunWith(RobolectricTestRunner.class)
public class PropertyBillTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        assertTrue(app.waitFor("物业账单"));
        app.tap("物业账单");
        assertTrue(app.waitFor("星河物业管理服务费"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void billsByMonthAndTheirDetailPage() throws Exception {
        assertTrue(app.texts().containsAll(Arrays.asList("物业账单", "￥1356.5", "联系物业：0755-86001234")));
        // One period back shows the earlier amount. Two steps forward from there pass the current
        // month to a month with no bill, and one step back returns to the current month before the
        // detail menu is used.
        app.tap("上一期");
        assertTrue(app.texts().contains("￥1280.0"));
        app.tap("下一期");
        app.tap("下一期");
        assertTrue(app.texts().contains("本月暂无账单"));
        app.tap("上一期");
        app.menu("账单明细");
        assertEquals(EngineActivity.class, app.current().getClass());
        String url = shadowOf(app.webView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/www/html/billDetail.html#"));
        // The data after '#' is URL-encoded, so it is decoded before checking that it holds the
        // fee name and both months' amounts.
        String handed = Uri.decode(url.substring(url.indexOf('#') + 1));
        assertTrue(handed, handed.contains("星河物业管理服务费") && handed.contains("1356.5") && handed.contains("1280"));
        // Opening and closing the asset throws if billDetail.html is not among the app's assets.
        app.current().getAssets().open("www/html/billDetail.html").close();
    }

    @Test
    public void payAmountRulesThenTheUnpaidPayService() {
        app.tap("缴费");
        assertTrue(app.waitFor("1356.5"));
        // 1.234 has three decimals and is refused. 0 is refused as a wrong amount. Only 100
        // passes, and the pay screen shows it as ￥100.0.
        app.type("et_amount", "1.234");
        app.tap("btn_apply");
        assertEquals("金额只支持两位小数", app.latestToast());
        app.type("et_amount", "0");
        app.tap("btn_apply");
        assertEquals("缴费金额不正确", app.latestToast());
        app.type("et_amount", "100");
        app.tap("btn_apply");
        assertTrue(app.waitFor("￥100.0"));
        assertEquals(ZLPayActivity.class, app.current().getClass());
        // The pay attempt leaves the order unpaid: a toast says so and the pay screen's amount
        // label stays shown.
        app.tap("btn_pay");
        assertEquals("支付未完成，订单未支付", app.latestToast());
        assertTrue(app.texts().contains("支付金额（元）"));
    }
}
