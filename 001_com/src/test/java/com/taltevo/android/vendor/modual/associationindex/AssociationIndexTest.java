/*
 * Logs on, opens the associations through the 更多 entry and checks that the expected association
 * tabs and launchpad names all show.
 */
package com.taltevo.android.vendor.modual.associationindex;

import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** J2.7: the association index, a tab for each association with its launchpad. */
@RunWith(RobolectricTestRunner.class)
public class AssociationIndexTest {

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
    public void eachAssociationHasATabWithItsLaunchpad() {
        app.tap("更多");
        app.tap("协会");
        // Waits for the last launchpad name to appear. Its result is not asserted, because the
        // assertion below covers those texts.
        app.waitFor("跑步俱乐部");
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("协会", "文体协会", "创业协会", "篮球俱乐部", "跑步俱乐部")));
    }
}
