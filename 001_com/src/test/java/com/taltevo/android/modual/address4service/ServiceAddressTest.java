/*
 * Drives the service-address list through the app harness, logged on as a fixed user. setUp opens
 * the list from the current screen with startActivityForResult, so choosing a row sets a result on
 * the list activity, and tearDown stops the harness. One test adds an address through the city and
 * district pickers, then chooses it and reads the result intent. The other deletes the seeded
 * address in edit mode.
 */
package com.taltevo.android.modual.address4service;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1.8: service addresses: add one, choose one, delete one. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAddressTest {

    private AppHarness app;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        app.logon("13800000001");
        // The caller is taken before the list opens: it is the screen the list reports back to,
        // with request code 1.
        caller = app.current();
        caller.startActivityForResult(ServiceInfoListActivity.buildIntent(caller), 1);
        app.settle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void addAnAddressAndChooseIt() {
        // The list activity is kept so that, after the new row is tapped, its result code and
        // intent can be read through its shadow.
        Activity list = app.current();
        assertTrue(app.texts().contains("深圳市南山区科技园路1号星河科技园A栋101"));
        app.tap("layout_claim");
        Activity claim = app.current();
        app.tap("menu_action_save");
        // Saving with no city chosen is refused with a toast, before any other field is filled.
        assertEquals("请先选择城市", app.latestToast());
        app.tap("layout_city");
        Activity region = app.current();
        app.tap("深圳市");
        Activity sub = app.current();
        app.tap("南山区");
        app.settle();
        app.settle();
        app.type("et_address", "学苑大道1001号C1栋501");
        app.type("et_name", "李四");
        app.type("et_cellphone", "13800000002");
        app.tap("menu_action_save");
        app.settle();
        // The new row's text is city, district and typed street joined with no separator (深圳市 +
        // 南山区 + 学苑大道1001号C1栋501), the same value the address extra carries.
        app.tap("深圳市南山区学苑大道1001号C1栋501");
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals("李四", chosen.getStringExtra(ServiceInfoListActivity.KEY_SERVICE_NAME));
        assertEquals("13800000002", chosen.getStringExtra(ServiceInfoListActivity.KEY_SERVICE_CELLPHONE));
        assertEquals("深圳市南山区学苑大道1001号C1栋501", chosen.getStringExtra(ServiceInfoListActivity.KEY_SERVICE_ADDRESS));
    }

    @Test
    public void deleteAnAddressInEditMode() {
        // The done menu item turns on edit mode, where a row shows its delete icon; the deletion
        // takes effect only after the confirm dialog's 确定.
        app.tap("menu_action_done");
        app.tapInRow("深圳市南山区科技园路1号星河科技园A栋101", "img_deletable");
        app.tap("确定");
        assertFalse(app.texts().contains("深圳市南山区科技园路1号星河科技园A栋101"));
    }
}
