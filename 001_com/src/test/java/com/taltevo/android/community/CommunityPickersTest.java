/*
 * Opens each of the two community pickers for a result from the main screen, and checks what each
 * hands back. The result is read through Robolectric's shadow of the picker activity, from its
 * result code and the extras of its result intent, not from the caller. app.settle() after each
 * launch lets the started picker become the current activity before it is captured.
 */
package com.taltevo.android.community;

import android.app.Activity;

import com.taltevo.android.enterprise.EnterpriseCommunitySearchActivity;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1.6: the namespace's community picker and the commercial community search hand back the chosen community. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPickersTest {

    private AppHarness app;
    /**
     * The activity that launches a picker, which is the screen current right after setUp.
     */
    private Activity caller;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.start(MainActivity.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void namespaceCommunityPicker() {
        caller = app.current();
        // The 7 here and the 8 below serve only as request codes; the assertions read the result
        // straight from the picker.
        CommunityChoosenActivity.actionActivityForResult(caller, 7);
        app.settle();
        Activity picker = app.current();
        app.tap("南山智园");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The chosen community's id comes back under key_community_id. The default of 0 makes a
        // missing extra fail the check.
        assertEquals(240003L, shadowOf(picker).getResultIntent().getLongExtra("key_community_id", 0));
    }

    @Test
    public void commercialCommunitySearch() {
        caller = app.current();
        EnterpriseCommunitySearchActivity.actionActivityForResult(caller, 0L, 8);
        app.settle();
        Activity picker = app.current();
        app.type("txt_search", "科技");
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("星河科技园", "望京科技园")));
        app.tap("望京科技园");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("望京科技园", shadowOf(picker).getResultIntent().getStringExtra("key_community_name"));
    }

    @Test
    public void clearedCommercialSearchShowsNoCommunities() {
        EnterpriseCommunitySearchActivity.actionActivityForResult(app.current(), 0L, 8);
        app.settle();
        app.type("txt_search", "科技");
        assertTrue(app.texts().contains("望京科技园"));
        // Typing an empty string clears the search box, and the earlier match must then be gone
        // from the list.
        app.type("txt_search", "");
        assertFalse(app.texts().contains("望京科技园"));
    }
}
