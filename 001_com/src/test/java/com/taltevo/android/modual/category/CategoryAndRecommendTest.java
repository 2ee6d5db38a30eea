package com.taltevo.android.modual.category;

import android.app.Activity;

import com.taltevo.android.cache.RecommendCache;
import com.taltevo.android.group.CreateClubActivity;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.recommend.RecommendItem;
import com.taltevo.android.modual.recommend.fragment.RecommendUserListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J3.7: the category picker of a new club, recommended users (as the message channel leaves them in the cache). */
@RunWith(RobolectricTestRunner.class)
public class CategoryAndRecommendTest {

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
    public void pickedCategoryIsShownOnTheNewClub() {
        CreateClubActivity.actionActivity(app.current());
        app.settle();
        Activity club = app.current();
        app.tap("layout_category");
        assertTrue(app.texts().contains("职场交流"));
        app.tap("兴趣爱好");
        assertEquals(club, app.current());
        assertTrue(app.texts().contains("兴趣爱好"));
    }

    @Test
    public void recommendedUserIsListedAndDealtWith() {
        RecommendItem item = new RecommendItem();
        item.id = 3;
        item.type = 1;
        item.jsonString = "{\"nickName\":\"王五\",\"userName\":\"王五\",\"communityName\":\"星河科技园\",\"userSourceType\":1}";
        RecommendCache.addItems(app.current(), Collections.singletonList(item));
        RecommendUserListFragment.actionActivity(app.current());
        app.settle();
        assertTrue(app.texts().contains("通讯录好友王五，星河科技园"));
        app.tap("王五");
        assertEquals("操作成功", app.latestToast());
        assertFalse(app.texts().contains("王五"));
    }
}
