/*
 * Robolectric tests that drive the app through AppHarness, logged on as the first seeded user, and
 * check which posts each topic list shows and where its rows lead. setUp logs on before every test
 * and tearDown stops the harness, so each test starts from a freshly logged-on app. The assertions
 * read app.texts(), the visible strings of the current screen, so they depend on the seeded titles
 * staying the same.
 */
package com.taltevo.android.forum;

import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J3.2: topic lists: the home tab's posts, posts of a category by route, my posts and favourites, a post's forum. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PostListsTest {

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
    public void homeRowsOpenTheirPosts() {
        // waitFor is asserted, so the test fails if the home list never shows this title.
        assertTrue(app.waitFor("园区食堂新开了川菜窗口"));
        app.tap("园区食堂新开了川菜窗口");
        assertEquals(PostDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("B栋一楼食堂今天起新增川菜窗口，水煮鱼和回锅肉都不错，午饭高峰建议错峰前往。"));
        // Back returns to the home list, where the second title is tapped in turn.
        app.back();
        app.tap("年会活动形式投票");
        assertEquals(PostDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("今年年会想搞点不一样的，大家投票选一个吧，投票截止到本周五。"));
    }

    @Test
    public void categoryRouteListsThatCategoryOnly() {
        // The route carries the forum id, the category id and a display name; a home-tab post from
        // another category must not appear.
        app.open("zl://post/list-by-category?forumId=1001&contentCategory=1003&displayName=公告");
        List<String> texts = app.texts();
        assertTrue(texts.contains("关于A栋配电设备检修停电的通知"));
        assertTrue(texts.contains("园区冬季消防演练通知"));
        assertFalse(texts.contains("园区食堂新开了川菜窗口"));
    }

    @Test
    public void categoryWithoutPostsShowsTheEmptyHint() {
        // Category 1009 has no posts in the seeded data, so the list shows its empty hint.
        app.open("zl://post/list-by-category?forumId=1001&contentCategory=1009&displayName=失物招领");
        assertTrue(app.texts().contains("暂无帖子"));
    }

    @Test
    public void myPostsOpenTheirForumWhereALikeCountsOnItsRow() {
        app.tap("我的");
        app.tap("layout_post_of_mine");
        List<String> texts = app.texts();
        assertTrue(texts.contains("研发部周五技术分享：微服务拆分实践"));
        assertFalse(texts.contains("园区食堂新开了川菜窗口"));
        // the first row's forum label: its post is in the company's forum
        app.tap("tv_post_target_display");
        assertEquals(ForumActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("公司年终总结会安排"));
        assertFalse(app.texts().contains("年会活动形式投票"));
        // The like button is tapped on the forum's first row, and the toast confirms it.
        app.tap("tv_post_like");
        assertEquals("已赞", app.latestToast());
        texts = app.texts();
        // A frequency of exactly 1 shows the like did not repeat the row in the list.
        assertEquals(1, Collections.frequency(texts, "报修：A栋3楼会议室投影仪无法开机"));
        assertTrue(texts.contains("公司年终总结会安排"));
    }

    @Test
    public void favouriteActivitiesFromTheAccountTab() {
        app.tap("我的");
        app.tap("layout_favorite_of_mine");
        // The activities tab is waited for, because its rows load after the tap.
        app.tap("活动");
        assertTrue(app.waitFor("星河科技园冬季篮球友谊赛"));
    }
}
