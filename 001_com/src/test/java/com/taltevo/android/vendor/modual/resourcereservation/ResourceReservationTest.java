package com.taltevo.android.vendor.modual.resourcereservation;

import android.net.Uri;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.RecommenderActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J7.1: site list by community and site detail, booking with its time unit, order confirmation with the recommender picker, records and bill detail. */
@RunWith(RobolectricTestRunner.class)
public class ResourceReservationTest {

    private static final String LIST = "zl://resource-reservation/list?resourceTypeId=10001&payMode=1&displayName=" + Uri.encode("会议室预订");

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        P7Device.logon(app, "13800000001");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void bookingFromTheSiteListOfACommunityWithARecommenderEndsUnpaid() {
        P7Device.open(app, LIST + "&communityFilterFlag=1");
        assertTrue(P7Device.waitFor(app, "A栋3楼大会议室"));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("星河科技园", "¥100/小时", "预约")));
        P7Device.pick(app, "spinner", "星河雅居");
        assertTrue(P7Device.waitFor(app, "暂无内容"));
        P7Device.pick(app, "spinner", "星河科技园");
        assertTrue(P7Device.waitFor(app, "A栋3楼大会议室"));
        app.tap("A栋3楼大会议室");
        assertEquals(ResourceDetailActivity.class, app.current().getClass());
        app.back();
        app.tap("预约");
        assertTrue(P7Device.waitFor(app, "¥100_¥120"));
        P7Device.chooseNextWeek(app);
        app.tap("¥100_¥120");
        app.tap("btn_next_step");
        assertTrue(P7Device.waitFor(app, "合计：￥100"));
        assertEquals(OrderConfirmActivity.class, app.current().getClass());
        app.tap("tv_recommend_name");
        assertEquals(RecommenderActivity.class, app.current().getClass());
        P7Device.tapForResult(app, "李四");
        assertTrue(app.texts().contains("李四"));
        app.tap("tv_pay");
        assertTrue(P7Device.waitFor(app, "￥100"));
        assertEquals(ZLPayActivity.class, app.current().getClass());
        app.tap("btn_pay");
        assertEquals(OrderConfirmActivity.class, app.current().getClass());
        assertEquals("支付未完成，订单未支付", app.latestToast());
    }

    @Test
    public void aSiteWithSeveralPriceRulesAsksForTheTimeUnit() {
        P7Device.open(app, "zl://resource-reservation/booking?rentalSiteID=5003");
        assertTrue(P7Device.waitFor(app, "按整日"));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("按半天", "¥800/半天", "¥1500/天")));
        app.tap("按整日");
        assertTrue(P7Device.waitFor(app, "¥1500_¥1800"));
        P7Device.chooseNextWeek(app);
        app.tap("¥1500_¥1800");
        app.tap("btn_next_step");
        assertTrue(P7Device.waitFor(app, "合计：￥1500"));
    }

    @Test
    public void bookingNeedsATimeAndTheRequiredRemarkAndAFreeOneIsCompleteInTheRecords() {
        P7Device.open(app, "zl://resource-reservation/booking?rentalSiteID=5002");
        assertTrue(P7Device.waitFor(app, "可预订"));
        app.tap("btn_next_step");
        assertEquals("请选择预订时间", app.latestToast());
        P7Device.chooseNextWeek(app);
        app.tap("可预订");
        app.tap("btn_next_step");
        assertTrue(P7Device.waitFor(app, "场所费用："));
        app.tap("tv_pay");
        assertEquals("请填写备注", app.latestToast());
        app.type("et_content", "候选人面试");
        app.tap("tv_pay");
        assertTrue(P7Device.waitFor(app, "预订成功"));
        app.tap("确定");
        app.tap("已完成");
        assertTrue(P7Device.waitFor(app, "B栋2楼洽谈室"));
    }

    @Test
    public void billDetailPaysThroughTheUnpaidPayServiceAndCancels() {
        P7Device.open(app, LIST);
        assertTrue(P7Device.waitFor(app, "A栋3楼大会议室"));
        P7Device.menu(app, "action_reservation_record");
        assertTrue(P7Device.waitFor(app, "A栋3楼大会议室"));
        P7Device.tapRow(app, "A栋3楼大会议室");
        assertEquals(OrderDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("RB1765785600000"));
        app.tap("tv_goto_pay");
        assertTrue(P7Device.waitFor(app, "￥204"));
        app.tap("btn_pay");
        assertEquals(OrderDetailActivity.class, app.current().getClass());
        assertEquals("支付未完成，订单未支付", app.latestToast());
        app.tap("tv_cancel");
        app.tap("确定取消");
        assertTrue(P7Device.waitFor(app, "订单状态：已取消"));
        app.back();
        assertTrue(P7Device.waitFor(app, "暂无预订记录"));
    }
}
