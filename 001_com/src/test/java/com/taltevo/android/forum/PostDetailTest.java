/*
 * Checks the detail screen of posts opened from rows on the home tab. setUp signs in and waits
 * until the feed shows the signed-in user's own used-good post. The tests cover liking and
 * favouriting, voting in a poll, a poll whose stored data lacks processStatus, and closing and
 * then deleting the user's own post. The h1600dp qualifier gives a tall screen.
 */
package com.taltevo.android.forum;

import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J3.3: a post row of the home tab opens its detail; like, favourite, vote in a poll; the owner closes a used good from its row and deletes the post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PostDetailTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        // the home tab's posts come from the cache once the server's page is in
        assertTrue(app.waitFor("出售九成新27寸显示器"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void rowOpensDetailWhereLikeAndFavouriteWork() {
        app.tap("关于A栋配电设备检修停电的通知");
        assertEquals(PostDetailActivity.class, app.current().getClass());
        // The like label reads 0 before the tap and 1 after it.
        assertTrue(app.texts().contains("赞 0"));
        app.tap("tv_post_like");
        assertTrue(app.texts().contains("赞 1"));
        app.menu("收藏");
        assertEquals("收藏成功", app.latestToast());
    }

    @Test
    public void pollVoteShowsTheResult() {
        app.tap("年会活动形式投票");
        app.tap("topic_editer_vote_item_check");
        app.tap("stub_object_data_vote_details_submit");
        assertTrue(app.texts().contains("户外烧烤"));
        // After one option is ticked and submitted, the result shows that option and its vote
        // line.
        assertTrue(app.texts().contains("1票（50）"));
    }

    @Test
    public void pollWithoutProcessStatusShowsItsCount() {
        // Removes processStatus from the first poll held by the harness before the poll is opened.
        // The detail screen must still open and show the participant count and the options.
        app.stored("polls").get(0).getAsJsonObject().remove("processStatus");
        app.tap("年会活动形式投票");
        assertEquals(PostDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("1人参与，截止"));
        assertTrue(app.texts().contains("户外烧烤"));
    }

    @Test
    public void ownUsedGoodIsClosedFromItsRowThenDeleted() {
        // The close button on the user's own row closes the used good, and the row then offers to
        // reopen it. Deleting the post from its detail returns to MainActivity, with the post gone
        // from the feed.
        app.tap("关闭");
        assertEquals("已关闭", app.latestToast());
        assertTrue(app.texts().contains("重新打开"));
        app.tap("出售九成新27寸显示器");
        app.tap("tv_post_delete");
        app.confirmDialog();
        assertEquals(MainActivity.class, app.current().getClass());
        assertFalse(app.texts().contains("出售九成新27寸显示器"));
    }
}
