package com.taltevo.android.modual.activity;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.activity.activity.ActivityAttachmentInfoActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J3.6: the activity lists (official from the home tab, nearby and by tag by route), my enrolments, an activity's attachments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ActivityListsTest {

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

    /** Twenty activities more on the server, copies of its first one, their subjects the given text and a number. */
    private void storeTwentyMoreActivities(String subject) {
        JsonArray activities = app.stored("activities");
        JsonObject basketball = activities.get(0).getAsJsonObject();
        for (int i = 1; i <= 20; i++) {
            JsonObject a = basketball.deepCopy();
            a.addProperty("id", 7100 + i);
            a.addProperty("activityId", 7100 + i);
            a.addProperty("subject", subject + i);
            activities.add(a);
        }
    }

    /** The list on screen holds the first page; a fling to its end brings the next page in, with the given texts. */
    private void assertTheNextPageComesInAtTheEndAndNoMore(String... nextPageTexts) {
        RecyclerView list = (RecyclerView) app.find("recycler_view");
        assertEquals(21, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        app.frames(2000);
        assertEquals(23, list.getAdapter().getItemCount());
        for (String text : nextPageTexts) {
            assertTrue(text, app.scrollTo(text));
        }
        // at the end of the last page a fling loads nothing more, and the first page does not replace the list
        list.smoothScrollToPosition(0);
        app.frames(2000);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        app.frames(2000);
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void officialNearbyAndTagLists() {
        app.tap("官方活动");
        List<String> texts = app.texts();
        assertTrue(texts.contains("星河科技园冬季篮球友谊赛"));
        assertTrue(texts.contains("亲子读书会：冬日绘本故事"));
        app.back();
        app.open("zl://activity/list-nearby?displayName=周边活动");
        assertTrue(app.texts().contains("星河科技园冬季篮球友谊赛"));
        app.back();
        app.open("zl://activity/list-by-tags?displayName=活动&style=1");
        assertTrue(app.texts().contains("运动健身"));
        assertTrue(app.texts().contains("星河科技园冬季篮球友谊赛"));
        assertFalse(app.texts().contains("亲子读书会：冬日绘本故事"));
    }

    /** More official activities than one page: a fling to the list's end brings the next page in. */
    @Test
    public void officialListLoadsTheNextPageAtItsEnd() {
        storeTwentyMoreActivities("官方活动");
        app.tap("官方活动");
        assertTheNextPageComesInAtTheEndAndNoMore("星河科技园冬季篮球友谊赛", "没有更多了");
    }

    /** More nearby activities than one page: a fling to the list's end brings the next page in. */
    @Test
    public void nearbyListLoadsTheNextPageAtItsEnd() {
        storeTwentyMoreActivities("周边活动");
        app.open("zl://activity/list-nearby?displayName=周边活动");
        assertTheNextPageComesInAtTheEndAndNoMore("星河科技园冬季篮球友谊赛");
    }

    @Test
    public void myEnrolmentOpensTheActivity() {
        app.tap("我的");
        app.tap("layout_enroll_of_mine");
        assertTrue(app.texts().contains("亲子读书会：冬日绘本故事"));
        assertFalse(app.texts().contains("星河科技园冬季篮球友谊赛"));
        app.tap("亲子读书会：冬日绘本故事");
        assertEquals(ActivityDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("周末带孩子来园区图书角，一起读绘本、做手工。"));
    }

    @Test
    public void attachmentIsListedAndDownloaded() {
        app.open("zl://activity/attachment?activityId=7001");
        assertTrue(app.texts().contains("比赛规则.pdf"));
        app.tap("篮球赛报名表.xlsx");
        assertEquals(ActivityAttachmentInfoActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("下载（18K）"));
        app.tap("btn_view");
        assertTrue(app.waitFor("用其他应用打开"));
    }
}
