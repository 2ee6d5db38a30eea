/*
 * Checks the information-flow tab's type filter and scope chooser. infoFlowOf logs on with a given
 * phone number and opens the tab. posts reads the texts of the list_shots view inside the
 * InfoFlowFragment, which infoFlow finds by a depth-first search of the fragment tree. The h2000dp
 * qualifier makes the screen tall, so more rows fit on it at once.
 */
package com.taltevo.android.vendor.main.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.PopupWindow;

import com.taltevo.android.R;

import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2.3: the information-flow tab, its type filter and its scope chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InfoFlowTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    private void infoFlowOf(String phone) {
        app.logon(phone);
        app.tap("资讯");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private List<String> posts() {
        // Each call looks up the current screen again, so the result reflects the list after every
        // filter change. If no InfoFlowFragment is found, infoFlow returns null and this call
        // throws.
        return AppHarness.textsIn(infoFlow(((FragmentActivity) app.current()).getSupportFragmentManager()).getView().findViewById(R.id.list_shots));
    }

    /**
     * The search is depth-first. A fragment is either the target, skipped when it is null, or has
     * its child fragment manager searched. The first match in list order wins, and null means
     * there is no match anywhere.
     */
    private static InfoFlowFragment infoFlow(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            InfoFlowFragment found = f instanceof InfoFlowFragment ? (InfoFlowFragment) f : f == null ? null : infoFlow(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theTypeFilterShowsOnlyThatType() {
        infoFlowOf("13800000001");
        assertTrue(posts().toString(), posts().contains("园区食堂新开了川菜窗口"));
        app.tap("tv_information_type");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing the vote type must show the vote post and hide the canteen post that showed
        // before.
        app.tap("发投票");
        assertTrue(posts().toString(), posts().contains("年会活动形式投票"));
        assertFalse(posts().contains("园区食堂新开了川菜窗口"));
    }

    @Test
    public void thePropertyAdminsScopeRowOpensTheChooserWhoseChoiceShowsItsForum() {
        // This uses a different seeded user, for whom the scope row opens a chooser offering 园区
        // and 公司.
        infoFlowOf("13800000031");
        app.tap("layout_post_filter");
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("选择范围", "园区", "公司")));
        app.tap("公司");
        // Choosing 公司 and then one company must replace the park's posts with that company's forum
        // posts.
        app.tap("星云信息技术有限公司");
        assertTrue(posts().toString(), posts().contains("研发部周五技术分享：微服务拆分实践"));
        assertFalse(posts().contains("园区食堂新开了川菜窗口"));
    }
}
