/*
 * Robolectric tests of the news screens, each on a new harness logged on as one user. Some tests
 * open the news feed or the news flash list by an app link, and others open news through the news
 * tab on the home screen. They then like, comment with a photo or a recording, or report. The
 * checks read the current activity, the shown texts, the like view's state and count, toasts, and
 * the text of the latest dialog.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.report.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2.4 and J2.7: the news list and detail (like, a photo and a voice comment, report), the news flash list; an unknown news. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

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
    public void aNewsOfTheListCanBeLikedAndReported() {
        app.open("zl://park-service/news-feed");
        app.tap("冬季供暖时间及报修电话");
        assertEquals(NewsInDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("冬季供暖时间及报修电话", "物业服务中心", "来源: 星河科技园")));
        // The like view starts unselected, so the tap after it is a like and not an unlike.
        assertTrue(!app.find("tv_like").isSelected());
        app.tap("tv_like");
        assertTrue(app.find("tv_like").isSelected());

        // The report menu item is clicked through the activity's shadow, and the harness is
        // settled so that the report screen has opened before its class is checked.
        shadowOf(app.current()).clickMenuItem(R.id.menu_report);
        app.settle();
        assertEquals(ReportActivity.class, app.current().getClass());
        app.tap("广告骚扰");
        app.tap("report_button_confirm");
        // The thanks are read from the latest dialog's decor view because they appear in a dialog,
        // not in the activity's own views.
        assertTrue(AppHarness.textsIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("感谢你的举报，园区会尽快处理"));
        // Confirming the dialog leaves the report screen and goes back to the news detail.
        app.tap("确定");
        assertEquals(NewsInDetailActivity.class, app.current().getClass());
    }

    @Test
    public void theLikeCountFollowsALikeAndAnUnlike() {
        app.tap("园区快讯");
        app.tap("冬季供暖时间及报修电话");
        app.tap("tv_like");
        // A like shows a count of 1 and the following unlike shows 0, so the shown count follows
        // this user's taps.
        assertEquals("1", ((TextView) app.find("tv_like")).getText().toString());
        app.tap("tv_like");
        assertEquals("0", ((TextView) app.find("tv_like")).getText().toString());
    }

    @Test
    public void aPhotoInTheCommentBarIsSentAndListed() throws IOException {
        app.tap("园区快讯");
        app.tap("冬季供暖时间及报修电话");
        app.tap("tv_comment");
        app.tap("ibtn_forum_input_attach");
        // the first tap asks for the camera permission, the next opens the camera
        app.tap("layout_attach_camera");
        app.takePhoto("layout_attach_camera");
        // The send key action on the input field posts the photo comment; the list then shows one
        // comment from the logged-on user.
        app.keyAction("et_forum_input_content", "send");
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("评论(1)", "张三")));
    }

    @Test
    public void aRecordingInTheCommentBarIsSentAndListed() {
        app.tap("园区快讯");
        app.tap("冬季供暖时间及报修电话");
        app.tap("tv_comment");
        app.tap("btn_record");
        // Two pauses lie between starting and stopping the recording, before the send button is
        // tapped.
        app.pause();
        app.pause();
        app.tap("btn_record");
        app.tap("btn_record_send");
        assertEquals("已发送", app.latestToast());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("评论(1)", "张三")));
    }

    @Test
    public void aNewsFlashOpensItsDetail() {
        app.open("zl://park-service/newsflash");
        app.tap("星河科技园入选省级优秀科技园区");
        assertEquals(NewsInDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("星河科技园入选省级优秀科技园区", "园区办公室")));
    }

    @Test
    public void anUnknownNewsShowsTheServersError() {
        // An unknown news token opens no detail; the server's error text comes back as a toast.
        app.open("zl://community-news/d?newsToken=news-9999");
        assertEquals("记录不存在", app.latestToast());
    }
}
