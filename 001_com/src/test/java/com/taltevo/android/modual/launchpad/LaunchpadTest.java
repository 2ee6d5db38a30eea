package com.taltevo.android.modual.launchpad;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J2.1: the launchpad tab after logon. */
@RunWith(RobolectricTestRunner.class)
public class LaunchpadTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void launchpadShowsItsWidgets() throws Exception {
        P2.logon(app);
        assertEquals(MainActivity.class, app.current().getClass());
        System.out.println("TEXTS " + app.texts());
        app.screenshot(new java.io.File("/tmp/p2/shots/launchpad.png"));
    }
}
