package com.taltevo.android.modual.hotlines;

import android.content.Intent;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.launchpad.P2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2.7: the service hotlines by subject; a tap dials the number. */
@RunWith(RobolectricTestRunner.class)
public class HotlinesTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        P2.logon(app);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void hotlinesAreShownBySubjectAndATapDials() {
        P2.open(app, "zl://park-service/hot-line");
        assertEquals(HotlinesActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("服务热线", "专属客服", "物业服务中心", "0755-86001234", "企业服务专员 陈晨")));
        P2.cell(app.find("top_layout"), "物业服务中心").performClick();
        Intent dial = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-86001234", dial.getDataString());
    }
}
