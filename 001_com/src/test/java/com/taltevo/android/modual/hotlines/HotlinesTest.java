package com.taltevo.android.modual.hotlines;

import android.content.Intent;

import com.taltevo.android.harness.AppHarness;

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
        app.logon("13800000001");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void hotlinesAreShownBySubjectAndATapDials() {
        app.open("zl://park-service/hot-line");
        assertEquals(HotlinesActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("服务热线", "专属客服", "物业服务中心", "0755-86001234")));
        app.tap("物业服务中心");
        // The newest intent sent outside the app is taken as the one from this tap. It is
        // ACTION_DIAL with a tel: URI, so the number is put in the dialer, not called.
        Intent dial = app.outsideIntents().get(app.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-86001234", dial.getDataString());
        app.tap("专属客服");
        assertTrue(app.texts().contains("企业服务专员 陈晨"));
    }
}
