/*
 * Exercises the park map, opened from its home item after a logon. search types a keyword and
 * sends the keyboard's search action. slideUp taps the panel title, runs frames and waits until
 * the given texts show. One test goes from the search results to a building's panel, its
 * enterprises and its shops. The other goes from a search's more link to a shop's detail on the
 * map.
 */
package com.taltevo.android.vendor.modual.communitymap;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.communitymap.activity.CommunityMapActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.OrganizationDetailActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.SearchActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.SearchCategoryListActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.SearchSettledEnterpriseActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.SettledEnterpriseActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.ShopDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J9.2: the park map from its home item, a keyword search, a building found and its detail in the panel. */
@RunWith(RobolectricTestRunner.class)
public class CommunityMapTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        app.tap("园区地图");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void search(String keyword) {
        app.type("search_src_text", keyword);
        // Sends the keyboard's search action, the same as pressing search on the keyboard.
        app.keyAction("search_src_text", "search");
    }

    /** The user taps the panel's title; it slides up as the screen draws its frames, until it shows the texts. */
    private boolean slideUp(String... texts) {
        app.tap("name");
        // Runs 1000 frames so the panel's slide can move forward. until then waits, and the result
        // is true only once all the texts show.
        app.frames(1000);
        return app.until(() -> app.texts().containsAll(Arrays.asList(texts)));
    }

    @Test
    public void searchFindsABuildingAndItsDetailOpens() {
        assertEquals(CommunityMapActivity.class, app.current().getClass());
        app.menu("搜索");
        assertEquals(SearchActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("企业", "楼栋", "商铺")));

        // The one-character keyword must match both an enterprise and a shop, and must leave out
        // names that do not contain it.
        search("星");
        assertEquals(SearchCategoryListActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("星云信息技术有限公司", "星河咖啡")));
        assertFalse(app.texts().contains("云帆智能科技有限公司"));

        app.back();
        // After going back, the B栋 search leads to 综合楼. Choosing it returns to the map with the
        // building's name and address in the panel.
        search("B栋");
        app.tap("综合楼");
        assertEquals(CommunityMapActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("综合楼", "科技园路1号B栋")));

        // The panel must slide far enough to show both the enterprise and shop sections.
        assertTrue(slideUp("入驻企业", "云帆智能科技有限公司", "入驻商户"));
        app.tap("云帆智能科技有限公司");
        assertEquals(OrganizationDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("B栋5层", "B栋-501")));
        app.back();
        app.tap("入驻商户");
        // the page shows its five shops together, without scrolling, and the way to the full list
        assertTrue(app.texts().containsAll(Arrays.asList("星河咖啡", "园区便利店", "书香书店", "花语鲜花店", "悦动体育用品店", "查看更多")));
        // 查看更多 opens the full list of shops for the building.
        app.tap("查看更多");
        assertEquals(SettledEnterpriseActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("入驻商户", "星河咖啡", "书香书店")));
        app.tap("书香书店");
        assertEquals(ShopDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("书香书店", "地址：B栋103")));
    }

    @Test
    public void moreUnderASearchListsItsShopsAndOneOpensItsDetail() {
        app.menu("搜索");
        // 店 must match the four listed shops and leave out 星河咖啡, which the more page must not show
        // either.
        search("店");
        assertTrue(app.texts().containsAll(Arrays.asList("园区便利店", "书香书店", "花语鲜花店", "悦动体育用品店", "查看更多")));
        app.tap("查看更多");
        assertEquals(SearchSettledEnterpriseActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("园区便利店", "书香书店", "花语鲜花店", "悦动体育用品店")));
        assertFalse(app.texts().contains("星河咖啡"));
        app.tap("书香书店");
        // Choosing a shop from the search list returns to the map, where its type and address show
        // once the panel slides up.
        assertEquals(CommunityMapActivity.class, app.current().getClass());
        assertTrue(slideUp("类型：零售", "地址：B栋103"));
    }
}
