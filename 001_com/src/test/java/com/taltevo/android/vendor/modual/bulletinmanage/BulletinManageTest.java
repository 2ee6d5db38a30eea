/*
 * Checks the organisation's bulletin screen, opened by route after a logon. The first test
 * switches between community filters and watches one bulletin appear and disappear. The second
 * test reads the cached community filters back through BulletinFilterCache, using the same api key
 * that ListCommunitiesBySceneRequest builds for the current scene.
 */
package com.taltevo.android.vendor.modual.bulletinmanage;

import com.taltevo.android.cache.BulletinFilterCache;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.launchpad.view.FilterView;
import com.taltevo.android.rest.community.ListCommunitiesBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.ui.organization.ListCommunitiesBySceneCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J2.7: the organisation's bulletins by community; a community without bulletins. */
@RunWith(RobolectricTestRunner.class)
public class BulletinManageTest {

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
    public void bulletinsAreListedByCommunity() {
        app.open("zl://bulletin/own-by-org");
        assertTrue(app.texts().toString(), app.texts().contains("公司年终总结会安排"));
        assertTrue(app.texts().contains("新建"));
        // Under 星河雅居 the bulletin must be hidden, and switching back to 星河科技园 must show it again.
        app.tap("星河雅居");
        assertFalse(app.texts().contains("公司年终总结会安排"));
        app.tap("星河科技园");
        assertTrue(app.texts().contains("公司年终总结会安排"));
    }

    @Test
    public void theCachedCommunityFiltersComeBackAsTheServersCommunities() {
        app.open("zl://bulletin/own-by-org");
        // the next start shows these filters from the cache before the server answers
        ListCommunitiesBySceneCommand cmd = new ListCommunitiesBySceneCommand();
        // The cache key comes from the request, so the command must carry the same scene token the
        // screen used. Any other token would look up a different key.
        cmd.setSceneToken(SceneHelper.getToken());
        String apiKey = new ListCommunitiesBySceneRequest(app.current(), cmd).getApiKey();
        // Each cached item keeps its CommunityDTO in data, so the address must survive the trip
        // through the cache.
        for (FilterView.FilterItem item : BulletinFilterCache.get(app.current(), apiKey, CommunityDTO.class)) {
            if ("星河科技园".equals(item.name)) {
                assertEquals("深圳市南山区科技园路1号", ((CommunityDTO) item.data).getAddress());
                return;
            }
        }
        // This line is reached only when no cached item is named 星河科技园.
        throw new AssertionError("星河科技园 is not cached");
    }
}
