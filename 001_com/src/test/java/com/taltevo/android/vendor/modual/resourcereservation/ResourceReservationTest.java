package com.taltevo.android.vendor.modual.resourcereservation;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.google.gson.JsonObject;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.RecommenderActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceDetailActivity;
import com.taltevo.android.vendor.widget.spinner.MaterialSpinnerBaseAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J7.1: sites from the home tab by community, site detail, booking on a picked date and in a scrolled week, order confirmation with the recommender picker, records and bill detail. */
@RunWith(RobolectricTestRunner.class)
public class ResourceReservationTest {

    /**
     * The display name is a non-ASCII query value, so it goes through Uri.encode; three tests open
     * the list from this link instead of the home tab.
     */
    private static final String LIST = "zl://resource-reservation/list?resourceTypeId=10001&payMode=1&displayName=" + Uri.encode("会议室预订");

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

    /** Picks the row that shows the text in the drop-down of the spinner with the id name. */
    private void pick(String spinner, String text) {
        app.tap(spinner);
        // The popup is read from Robolectric's shadow, so it is the one the tap just opened; its
        // adapter gives the row texts to compare.
        android.widget.ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        MaterialSpinnerBaseAdapter adapter = (MaterialSpinnerBaseAdapter) popup.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(adapter.getText(i))) {
                // Every row whose text equals the wanted one is clicked; if none matches, nothing
                // is picked and the caller's next assertion fails.
                popup.performItemClick(i);
            }
        }
        app.settle();
    }

    /** Picks the day a week ahead in the booking screen's date picker, so that every slot shown is still free. */
    private Calendar chooseNextWeek() {
        app.menu("action_choose_date");
        Calendar day = Calendar.getInstance();
        // Calendar carries the overflow, so seven days after the 28th of a 30-day month is the 5th
        // of the next month.
        day.add(Calendar.DAY_OF_MONTH, 7);
        // Calendar.MONTH is zero-based and is passed unchanged.
        app.pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    private static String column(Calendar day) {
        // Locale.CHINA gives the full Chinese weekday name, then a line break, then two-digit
        // month and day; tests look for this among the header texts to learn which week the grid
        // shows.
        return new SimpleDateFormat("EEEE\nMM-dd", Locale.CHINA).format(day.getTime());
    }

    @Test
    public void bookingOnAPickedDateWithARecommenderEndsUnpaid() {
        assertTrue(app.waitFor("会议室预订"));
        app.tap("会议室预订");
        assertTrue(app.waitFor("A栋3楼大会议室"));
        assertTrue(app.texts().containsAll(Arrays.asList("星河科技园", "¥100/小时", "预约")));
        // A community without this room shows the empty state; switching back must bring the room
        // up again.
        pick("spinner", "星河雅居");
        assertTrue(app.waitFor("暂无内容"));
        pick("spinner", "星河科技园");
        assertTrue(app.waitFor("A栋3楼大会议室"));
        app.tap("A栋3楼大会议室");
        assertEquals(ResourceDetailActivity.class, app.current().getClass());
        app.back();
        app.tap("预约");
        assertTrue(app.waitFor("¥100_¥120"));
        // The returned day is checked against the header to show that the grid moved to the picked
        // week.
        Calendar day = chooseNextWeek();
        assertTrue(app.texts().contains(column(day)));
        app.tap("¥100_¥120");
        app.tap("btn_next_step");
        // One ¥100_¥120 slot gives a total equal to the first price in its label, ￥100.
        assertTrue(app.waitFor("合计：￥100"));
        assertEquals(OrderConfirmActivity.class, app.current().getClass());
        app.tap("tv_recommend_name");
        assertEquals(RecommenderActivity.class, app.current().getClass());
        // Picking a person returns to the confirmation, which then shows the name.
        app.tap("李四");
        assertTrue(app.texts().contains("李四"));
        app.tap("tv_pay");
        assertTrue(app.waitFor("￥100"));
        assertEquals(ZLPayActivity.class, app.current().getClass());
        // The payment does not complete, so control comes back to the confirmation with the unpaid
        // toast.
        app.tap("btn_pay");
        assertEquals(OrderConfirmActivity.class, app.current().getClass());
        assertEquals("支付未完成，订单未支付", app.latestToast());
    }

    @Test
    public void scrollingPastTheWeekShowsTheNextWeeksSlots() {
        app.open("zl://resource-reservation/booking?rentalSiteID=5001");
        assertTrue(app.waitFor("¥100_¥120"));
        Calendar day = Calendar.getInstance();
        // With no date picked, the grid opens on the week that holds today.
        assertTrue(app.texts().contains(column(day)));
        // the user drags the grid back to its first column, then on past its last
        List<HorizontalScrollView> scrolls = new ArrayList<>();
        collect(app.find("schedule_view"), scrolls);
        // collect visits a parent before its children, so the last view in the list is the last
        // scroll view in that order; the test takes it as the schedule grid.
        HorizontalScrollView grid = scrolls.get(scrolls.size() - 1);
        grid.scrollTo(0, 0);
        // Scrolling by the full width of the content child reaches the far end, which the screen
        // must treat as a move to the next week.
        grid.scrollTo(grid.getChildAt(0).getWidth(), 0);
        app.settle();
        // The next week's header must include today plus seven days.
        day.add(Calendar.DAY_OF_MONTH, 7);
        assertTrue(app.texts().toString(), app.texts().contains(column(day)));
        assertTrue(app.waitFor("¥100_¥120"));
        // The slots of the next week lie in the future, so none may show as not bookable.
        assertFalse(app.texts().contains("不可预订"));
    }

    /** As on the driver, whose screen is drawn after each step. */
    @Test
    public void aPickedDateShowsItsOwnWeek() throws IOException {
        app.open("zl://resource-reservation/booking?rentalSiteID=5001");
        assertTrue(app.waitFor("¥100_¥120"));
        Calendar day = Calendar.getInstance();
        // The offsets add to the same calendar, so the rounds pick today and then today plus ten,
        // a day outside the week first shown.
        for (int days : new int[] {0, 10}) {
            day.add(Calendar.DAY_OF_MONTH, days);
            // Both shots go to one file, so each replaces the last; they catch the screen before
            // and after the picker opens.
            app.screenshot(new File("target/screens/res-week.png"));
            app.menu("action_choose_date");
            app.screenshot(new File("target/screens/res-week.png"));
            app.pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            assertTrue(app.texts().toString(), app.texts().contains(column(day)));
        }
    }

    /** A site booked a week ahead opens on that week; a date picked later shows its own week, not one a week further. */
    @Test
    public void aSiteBookedAWeekAheadShowsThePickedDatesWeek() {
        JsonObject site = app.stored("rentalSites").get(0).getAsJsonObject();
        assertEquals(5001, site.get("id").getAsInt());
        // The first stored site, asserted to be 5001, gets an end-time flag of 1 and an end time
        // of 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, seven days in milliseconds.
        site.addProperty("rentalEndTimeFlag", 1);
        site.addProperty("rentalEndTime", 7L * 24 * 60 * 60 * 1000);
        app.open("zl://resource-reservation/booking?rentalSiteID=5001");
        assertTrue(app.waitFor("¥100_¥120"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 7);
        // With that setting the grid opens on the week seven days ahead, not on today's week.
        assertTrue(app.texts().toString(), app.texts().contains(column(day)));
        // The day is now fourteen days ahead; the header must show that day itself, not a day
        // seven days later.
        day.add(Calendar.DAY_OF_MONTH, 7);
        app.menu("action_choose_date");
        app.pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertTrue(app.texts().toString(), app.texts().contains(column(day)));
    }

    /**
     * Collects every HorizontalScrollView under the view, parent before children; the loop checks
     * instanceof on each pass, so a leaf view ends it at once.
     */
    private static void collect(View view, List<HorizontalScrollView> out) {
        if (view instanceof HorizontalScrollView) {
            out.add((HorizontalScrollView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** A site booked from a list opened over another site's booking screen replaces that booking with its own. */
    @Test
    public void aBookingOpenedOverAnotherBookingShowsTheNewSite() {
        // Site 5002's booking screen shows 可预订 cells, unlike the priced ¥100_¥120 cells of 5001.
        app.open("zl://resource-reservation/booking?rentalSiteID=5002");
        assertTrue(app.waitFor("可预订"));
        app.open(LIST);
        assertTrue(app.waitFor("A栋3楼大会议室"));
        // Booking from the list must bring up the priced cells, so the earlier screen for 5002
        // cannot be what stays in front.
        app.tap("预约", 0);
        assertTrue(app.waitFor("¥100_¥120"));
    }

    @Test
    public void aSiteWithSeveralPriceRulesAsksForTheTimeUnit() {
        app.open("zl://resource-reservation/booking?rentalSiteID=5003");
        // Site 5003 has more than one price rule, so the screen first offers 按整日 and 按半天 with
        // their prices.
        assertTrue(app.waitFor("按整日"));
        assertTrue(app.texts().containsAll(Arrays.asList("按半天", "¥800/半天", "¥1500/天")));
        app.tap("按整日");
        assertTrue(app.waitFor("¥1500_¥1800"));
        chooseNextWeek();
        app.tap("¥1500_¥1800");
        app.tap("btn_next_step");
        // One whole-day slot gives a total of ￥1500.
        assertTrue(app.waitFor("合计：￥1500"));
    }

    /** A half day closes once its own part of the day has ended (上午 at 12:00, 下午 at 18:00), as an hour slot at its end. */
    @Test
    public void todaysPastHalfDaysAreNotBookable() {
        Calendar today = Calendar.getInstance();
        int hour = today.get(Calendar.HOUR_OF_DAY);
        // Counts the half-day cells expected: two for each day left in the month after today, plus
        // today's open halves (two before 12:00, one before 18:00, none after). For example, on
        // the 28th of a 30-day month at 14:00, open is 2 × 2 + 1 = 5.
        int open = 2 * (today.getActualMaximum(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH)) + (hour < 12 ? 2 : hour < 18 ? 1 : 0);
        app.open("zl://resource-reservation/booking?rentalSiteID=5003");
        app.tap("按半天");
        // When open is 0 no cell can appear, so the wait does not have to succeed.
        assertTrue(app.waitFor("¥800_¥1000") || open == 0);
        assertEquals(open, Collections.frequency(app.texts(), "¥800_¥1000"));
    }

    @Test
    public void bookingNeedsATimeAndTheRequiredRemarkAndAFreeOneIsCompleteInTheRecords() {
        app.open("zl://resource-reservation/booking?rentalSiteID=5002");
        assertTrue(app.waitFor("可预订"));
        chooseNextWeek();
        app.tap("可预订");
        app.tap("btn_next_step");
        assertTrue(app.waitFor("场所费用："));
        app.tap("tv_pay");
        // Paying without a remark is refused for this site, so the remark must be typed first.
        assertEquals("请填写备注", app.latestToast());
        app.type("et_content", "候选人面试");
        app.tap("tv_pay");
        assertTrue(app.waitFor("预订成功"));
        app.tap("确定");
        // The free booking needs no payment and is listed under 已完成 in the records.
        app.tap("已完成");
        assertTrue(app.waitFor("B栋2楼洽谈室"));
    }

    @Test
    public void billDetailPaysThroughTheUnpaidPayServiceAndCancels() {
        app.open(LIST);
        assertTrue(app.waitFor("A栋3楼大会议室"));
        app.menu("action_reservation_record");
        assertTrue(app.waitFor("A栋3楼大会议室"));
        app.tap("A栋3楼大会议室");
        assertEquals(OrderDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("RB1765785600000"));
        app.tap("tv_goto_pay");
        // The unpaid bill's pay screen shows its amount, ￥204.
        assertTrue(app.waitFor("￥204"));
        app.tap("btn_pay");
        // The payment does not complete, so control returns to the bill detail with the unpaid
        // toast.
        assertEquals(OrderDetailActivity.class, app.current().getClass());
        assertEquals("支付未完成，订单未支付", app.latestToast());
        app.tap("取消订单");
        app.tap("确定取消");
        assertTrue(app.waitFor("订单状态：已取消"));
        app.back();
        // Once cancelled, the bill leaves the valid orders, and here that leaves the list empty.
        assertTrue(app.waitFor("暂无预订记录"));
    }

    /** The valid-orders page, paged out to the last tab and back, still refreshes when a bill of it is cancelled. */
    @Test
    public void aRecordPagePagedOutAndBackRefreshesAfterACancel() {
        app.open(LIST);
        assertTrue(app.waitFor("A栋3楼大会议室"));
        app.menu("action_reservation_record");
        assertTrue(app.waitFor("A栋3楼大会议室"));
        app.tap("已取消");
        // the page slides in, and the first page, two away, gives up its view
        app.frames(600);
        // Coming back rebuilds the first page's view, which must still react to the cancel made
        // below.
        app.tap("有效订单");
        assertTrue(app.waitFor("A栋3楼大会议室"));
        app.tap("A栋3楼大会议室");
        app.tap("取消订单");
        app.tap("确定取消");
        assertTrue(app.waitFor("订单状态：已取消"));
        app.back();
        assertTrue(app.waitFor("暂无预订记录"));
    }
}
