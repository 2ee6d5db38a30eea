package com.taltevo.android.vendor.modual.search;

import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J2.5: search by keyword and by type; an empty keyword and a keyword that matches nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        app.open("zl://search/main");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void search(String keyword) {
        app.type("search_src_text", keyword);
        app.keyAction("search_src_text", "search");
    }

    @Test
    public void aKeywordListsItsMatchesByType() {
        assertTrue(app.texts().containsAll(Arrays.asList("话题", "投票", "活动", "新闻", "应用")));
        search("篮球");
        assertEquals(SearchCategoryListActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().contains("星河科技园冬季篮球友谊赛"));
        // An item that does not contain the keyword must not be listed.
        assertFalse(app.texts().contains("园区食堂新开了川菜窗口"));
    }

    @Test
    public void aTypeIsSearchedAlone() {
        app.tap("新闻");
        assertEquals(SearchDetailsListActivity.class, app.current().getClass());
        search("园区");
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("园区新增20个新能源汽车充电桩", "星河科技园入选省级优秀科技园区")));
        // Both news items containing 园区 are listed, while 园区食堂新开了川菜窗口, which also contains 园区, is
        // not.
        assertFalse(app.texts().contains("园区食堂新开了川菜窗口"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndNoMatchShowsTheEmptyState() {
        // A keyword of a single space counts as empty, so the screen stays where it is and shows a
        // toast.
        search(" ");
        assertEquals(SearchActivity.class, app.current().getClass());
        assertEquals("请输入搜索内容", app.latestToast());
        // A keyword that matches nothing still opens the result list, which then shows the empty
        // state.
        search("没有这样的内容");
        assertEquals(SearchCategoryListActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("暂无内容"));
    }
}
