/*
 * Checks the category picker of a new club, reached from the home tab's 更多, then 兴趣小组, then 创建.
 * The class runs with the h1600dp qualifier, a tall screen height. The picked category must be
 * shown back on the same create-club screen.
 */
package com.taltevo.android.modual.category;

import android.app.Activity;

import com.taltevo.android.group.CreateClubActivity;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3.7: the category picker of a new club (from the home tab's clubs); the activity tag picker is in the activity editor's test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CategoryPickerTest {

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
        app.tap("更多");
        app.tap("兴趣小组");
        app.tap("创建");
        Activity club = app.current();
        assertEquals(CreateClubActivity.class, club.getClass());
        app.tap("layout_category");
        assertTrue(app.texts().contains("职场交流"));
        app.tap("兴趣爱好");
        // Picking a category returns to the very CreateClubActivity instance opened before, not a
        // new one.
        assertEquals(club, app.current());
        assertTrue(app.texts().contains("兴趣爱好"));
    }
}
