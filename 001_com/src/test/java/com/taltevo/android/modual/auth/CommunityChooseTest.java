package com.taltevo.android.modual.auth;

import android.app.Activity;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J1.6: a new user (no community yet) chooses one in the community chooser: hot lists and search. */
@RunWith(RobolectricTestRunner.class)
public class CommunityChooseTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        // a new user signs up from the logon screen; with no community yet, the community chooser comes next
        app.start(MainActivity.class);
        app.swipe();
        app.tap("tv_regist");
        app.type("et_phone", "13900000009");
        app.tap("btn_vcode_triggle");
        app.type("et_vcode", "123456");
        app.type("et_password", "abc12345");
        app.tap("btn_sign_up");
        app.type("et_nick_name", "王五");
        app.tap("btn_confirm");
        // without the location permission the chooser asks for it; the user declines
        app.tap("取消");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void newUserSearchesAndChoosesACommunity() {
        assertEquals(CommunityChooseActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("热门小区", "星河雅居", "热门园区", "南山智园")));
        Activity chooser = app.current();
        app.type("search_src_text", "翠湖");
        app.tap("翠湖花园");
        app.settle();
        assertEquals(MainActivity.class, app.current().getClass());
        // the chosen community is the current scene, and its launchpad is shown
        assertEquals("翠湖花园", SceneHelper.getDisplay());
        assertTrue(app.texts().contains("园区服务"));
    }

    @Test
    public void searchWithoutMatchShowsNothingFound() {
        app.type("search_src_text", "不存在的小区");
        assertTrue(app.texts().contains("没有找到相关社区"));
    }
}
