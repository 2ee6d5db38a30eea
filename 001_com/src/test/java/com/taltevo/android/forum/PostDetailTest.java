package com.taltevo.android.forum;

import com.taltevo.android.R;
import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3.3: a post row opens its detail; like, favourite, vote in a poll; the owner closes a used good from its row and deletes the post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PostDetailTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        ForumActivity.actionActivity(app.current(), 1001L, ForumActivity.DefinedForumCase.SYSTEM);
        app.settle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void rowOpensDetailWhereLikeAndFavouriteWork() {
        app.tap("关于A栋配电设备检修停电的通知");
        assertEquals(PostDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("12月20日（周六）08:00-12:00 A栋配电设备检修，届时A栋全楼停电，请各企业提前做好数据备份并关闭用电设备。"));
        assertTrue(app.texts().contains("赞 0"));
        app.tap("tv_post_like");
        assertTrue(app.texts().contains("赞 1"));
        shadowOf(app.current()).clickMenuItem(R.id.menu_favorite);
        app.settle();
        assertEquals("收藏成功", app.latestToast());
    }

    @Test
    public void pollVoteShowsTheResult() {
        app.tap("年会活动形式投票");
        app.tap("topic_editer_vote_item_check", 0);
        app.tap("stub_object_data_vote_details_submit");
        assertTrue(app.texts().contains("2. 户外烧烤".substring(3)));
        assertTrue(app.texts().contains("1票（50）"));
    }

    @Test
    public void ownUsedGoodIsClosedFromItsRowThenDeleted() {
        app.tap("关闭");
        assertEquals("已关闭", app.latestToast());
        assertTrue(app.texts().contains("重新打开"));
        app.tap("出售九成新27寸显示器");
        app.tap("tv_post_delete");
        app.confirmDialog();
        assertEquals(ForumActivity.class, app.current().getClass());
        assertFalse(app.texts().contains("出售九成新27寸显示器"));
    }
}
