package com.taltevo.android.forum;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.fragment.ForumIndexFragment;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J3.2: topic lists: posts of a category by route (or its empty hint), my posts and favourites from the account tab, the forum index. */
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
    public void categoryRouteListsThatCategoryOnly() {
        app.open("zl://post/list-by-category?forumId=1001&contentCategory=1003&displayName=公告");
        List<String> texts = app.texts();
        assertTrue(texts.contains("关于A栋配电设备检修停电的通知"));
        assertTrue(texts.contains("园区冬季消防演练通知"));
        assertFalse(texts.contains("园区食堂新开了川菜窗口"));
    }

    @Test
    public void myPostsAndFavouritesFromTheAccountTab() {
        app.tap("我的");
        app.tap("layout_post_of_mine");
        List<String> texts = app.texts();
        assertTrue(texts.contains("研发部周五技术分享：微服务拆分实践"));
        assertFalse(texts.contains("园区食堂新开了川菜窗口"));
        app.back();
        app.tap("layout_favorite_of_mine");
        app.tap("活动");
        assertTrue(app.texts().contains("星河科技园冬季篮球友谊赛"));
    }

    @Test
    public void forumIndexShowsItsTabsAndTopics() {
        FragmentLaunch.launch(app.current(), ForumIndexFragment.class.getName());
        app.settle();
        List<String> texts = app.texts();
        assertTrue(texts.contains("发现"));
        assertTrue(texts.contains("园区资讯"));
        assertTrue(texts.contains("研发部周五技术分享：微服务拆分实践"));
    }

    @Test
    public void categoryWithoutPostsShowsTheEmptyHint() {
        app.open("zl://post/list-by-category?forumId=1001&contentCategory=1009&displayName=失物招领");
        assertTrue(app.texts().contains("暂无帖子"));
    }
}
