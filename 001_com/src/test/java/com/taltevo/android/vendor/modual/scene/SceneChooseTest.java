/*
 * Checks the community chooser under Robolectric. setUp logs on, starts SceneChooseActivity from
 * the current activity and settles. Each test then picks a community and checks that the app
 * returns to MainActivity with the token that SceneHelper then holds. One path goes through the
 * dialog of the user's scenes and the other through the search box.
 */
package com.taltevo.android.vendor.modual.scene;

import android.app.Activity;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J2.6: choosing a community, with its own scenes to pick from or through the search. */
@RunWith(RobolectricTestRunner.class)
public class SceneChooseTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        SceneChooseActivity.actionActivity(app.current());
        app.settle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aCommunityWithTheUsersScenesAsksWhichOne() {
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("南山智园", "翠湖花园", "望京科技园", "星河科技园")));
        app.tap("星河科技园");
        // the dialog's rows show the user's scenes of the community, the joined ones marked
        app.tap("星河科技园  ");
        app.tap("确认");
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals("u1-community", SceneHelper.getToken());
    }

    @Test
    public void aSearchedCommunityBecomesTheScene() {
        app.tap("layout_search");
        app.type("search_src_text", "南山");
        app.keyAction("search_src_text", "search");
        assertTrue(app.texts().contains("南山智园"));
        app.tap("南山智园");
        assertEquals(MainActivity.class, app.current().getClass());
        // A community found through the search yields a community token, unlike the user's scene
        // picked above.
        assertEquals("community-240003", SceneHelper.getToken());
    }
}
