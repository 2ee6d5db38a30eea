package com.taltevo.android.modual.business;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.business.activity.AppManagementActivity;
import com.taltevo.android.vendor.main.fragment.AssetManagementFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J2.2: the app store's "more" page and adding an item to the launchpad, all apps of a launchpad group, the asset management page with its news flash. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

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
    public void anItemAddedOnTheMorePageAppearsOnTheLaunchpad() {
        app.open("zl://launcher/app-store/more?itemLocation=/home&itemGroup=Bizs");
        View grid = app.find("grid_view");
        assertTrue(AppHarness.textsIn(grid).containsAll(Arrays.asList("服务热线", "园区公告", "兴趣小组", "快讯")));
        assertFalse(AppHarness.textsIn(grid).contains("企业通讯录"));

        app.longPress("服务热线");
        app.settle();
        app.tapInRow("服务热线", "img_addable");
        app.settle();
        assertFalse(AppHarness.textsIn(grid).contains("服务热线"));

        app.back();
        assertTrue(AppHarness.textsIn(app.find("frame_root")).contains("服务热线"));
    }

    @Test
    public void allAppsListTheLaunchpadsAndTheOtherApps() {
        app.tap("更多");
        assertEquals(AppManagementActivity.class, app.current().getClass());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页应用", "企业通讯录", "审批")));
        // the home grid's apps only, not the other widgets' items
        assertFalse(texts.contains("话题"));
        // the other apps follow the launchpad's below
        assertTrue(app.scrollTo("服务热线"));
        texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("更多应用", "服务热线")));
        assertTrue(texts.indexOf("服务热线") > texts.indexOf("更多应用"));
    }

    @Test
    public void assetManagementShowsItsOwnLaunchpad() {
        FragmentLaunch.launch(app.current(), AssetManagementFragment.class.getName());
        app.settle();
        // the news flash comes through its cache loader's thread, late on a busy machine
        assertTrue(app.texts().toString(), app.until(() -> app.texts().containsAll(Arrays.asList("资产管理", "资产清单", "租赁合同", "园区新增20个新能源汽车充电桩"))));
    }
}
