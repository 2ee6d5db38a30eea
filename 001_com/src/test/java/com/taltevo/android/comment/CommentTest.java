/*
 * Drives the comment screen of one post through AppHarness. setUp signs in, waits for the post's
 * row on the home tab and opens it, so every test starts on that post's comments; tearDown stops
 * the harness. Tests find views by their visible text or by id name, then read app.texts() to
 * check what is shown.
 */
package com.taltevo.android.comment;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.report.ReportActivity;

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

/** J3.5: the comments of a post opened from the home tab: list, a text comment (none when empty), a reply, deleting one's own, reporting another's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommentTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        // the home tab's posts come from the cache once the server's page is in
        assertTrue(app.waitFor("园区食堂新开了川菜窗口"));
        app.tap("园区食堂新开了川菜窗口");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void commentsAreListedAndCommentAndReplyAdded() {
        assertTrue(app.texts().contains("终于有辣的了，明天就去试试！"));
        assertTrue(app.texts().contains("水煮鱼分量很足，推荐。"));
        // The shown texts are captured before sending from an empty field, so the equality check
        // afterwards proves that an empty send adds nothing.
        List<String> shown = app.texts();
        app.tap("btn_send");
        assertEquals(shown, app.texts());
        app.type("et_comment", "我也去尝尝");
        app.tap("btn_send");
        assertTrue(app.texts().contains("我也去尝尝"));
        assertFalse(app.texts().contains("发送失败"));
        // Tapping an existing comment turns the next send into a reply, which is listed with a
        // reply prefix naming that comment's author.
        app.tap("水煮鱼分量很足，推荐。");
        app.type("et_comment", "多少钱一份？");
        app.tap("btn_send");
        assertTrue(app.texts().contains("回复李四：多少钱一份？"));
    }

    @Test
    public void ownCommentIsDeleted() {
        app.tap("终于有辣的了，明天就去试试！");
        app.tap("删除评论");
        assertFalse(app.texts().contains("终于有辣的了，明天就去试试！"));
    }

    @Test
    public void anotherUsersCommentIsReported() {
        // A long press on another user's comment offers the report entry. The first entry of the
        // report_item array is picked as the reason before confirming, and the test then expects
        // ReportActivity to be gone.
        app.longPress("水煮鱼分量很足，推荐。");
        app.tap("举报");
        assertEquals(ReportActivity.class, app.current().getClass());
        app.tap(app.current().getResources().getStringArray(com.taltevo.android.R.array.report_item)[0]);
        app.tap("report_button_confirm");
        app.confirmDialog();
        assertFalse(app.current() instanceof ReportActivity);
    }
}
