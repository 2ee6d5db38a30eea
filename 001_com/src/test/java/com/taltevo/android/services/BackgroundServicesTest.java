/*
 * Logs on through the app harness and checks what the background services leave behind. The family
 * list is filled by data sync, and each row's options open the member list, a QR preview and the
 * address editor. A device statistic already sits in the server's store, and the next start of the
 * main screen shows the launch ad first.
 */
package com.taltevo.android.services;

import android.widget.ImageView;

import com.taltevo.android.ads.PosterAdsActivity;
import com.taltevo.android.family.FamilyMemberFragment;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.address.AddressEditorActivity;
import com.taltevo.android.support.qrcode.QRCodePreviewActivity;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J0.7: what the background services bring: my addresses and companies, the launch ad, the statistics the server receives. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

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
    public void dataSyncFillsMyAddressesAndCompaniesWhoseRowsOfferTheirOptions() {
        app.tap("我的");
        app.tap("layout_family_info");
        // The visible texts are the failure message, so a missing row shows what was on screen
        // instead.
        assertTrue(app.texts().toString(), app.waitFor("星云信息技术有限公司"));
        assertTrue(app.texts().toString(), app.waitFor("1栋-101"));
        // J1.5: a family row's options
        app.tap("option_members");
        assertEquals(FamilyMemberFragment.class.getName(), app.current().getIntent().getStringExtra("fragmentName"));
        // Going back returns to the list, so the next option tap can find its row again.
        app.back();
        app.tap("option_qr");
        assertEquals(QRCodePreviewActivity.class, app.current().getClass());
        assertNotNull(((ImageView) app.find("qrcode_image")).getDrawable());
        app.back();
        app.tap("option_modified");
        assertEquals(AddressEditorActivity.class, app.current().getClass());
    }

    @Test
    public void theNextStartShowsTheLaunchAdAndTheServerHasTheDevice() {
        // The statistic is checked right after logon, before any restart.
        assertFalse(app.stored("statDevices").isEmpty());
        app.start(MainActivity.class);
        assertEquals(PosterAdsActivity.class, app.current().getClass());
        // Skipping the ad leads on to the main screen that was started behind it.
        app.tap("ads_skip");
        assertEquals(MainActivity.class, app.current().getClass());
    }
}
