/*
 * Covers a request to join the enterprise. The member-apply screen is opened by route, with the
 * request as URL-encoded JSON in metaObject. openRequest builds that JSON from a user id and a
 * nickname and checks that the name and the request text show. openDirectory expects the handled
 * request to have gone back to MainActivity, then opens the directory from the home tab. Approving
 * must add the applicant to the directory, and refusing must not.
 */
package com.taltevo.android.contacts;

import android.net.Uri;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J5.4: a join request to the enterprise, approved or refused, and the directory afterwards. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseMembersTest {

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

    /**
     * resourceId selects the enterprise and requestorUid the applicant. In the tests, uid 3 is a
     * new applicant, while uid 4's request is expected to show as already approved.
     */
    private void openRequest(long uid, String name) {
        Router.open(app.current(), "zl://enterprise/member-apply?metaObject=" + Uri.encode("{\"resourceId\":1000001,\"requestorUid\":" + uid
                + ",\"requestorNickName\":\"" + name + "\",\"requestInfo\":\"申请加入星云信息技术有限公司\"}"));
        app.settle();
        assertTrue(app.texts().containsAll(java.util.Arrays.asList(name, "申请加入星云信息技术有限公司")));
    }

    /** The enterprise's directory from the home tab (a handled request closes its screen). */
    private void openDirectory() {
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.waitFor("企业通讯录"));
        app.tap("企业通讯录");
        assertTrue(app.waitFor("孙七"));
    }

    @Test
    public void approvedApplicantIsListedAsAMember() {
        openRequest(3, "吴十");
        app.tap("notice_apply_btn_agree");
        assertEquals("操作成功", app.latestToast());
        openDirectory();
        assertTrue(app.waitFor("吴十"));
    }

    @Test
    public void refusedApplicantIsNotListedAndAHandledRequestShowsItsStatus() {
        openRequest(3, "吴十");
        app.tap("notice_apply_btn_refuse");
        assertEquals("操作成功", app.latestToast());
        openDirectory();
        assertFalse(app.texts().contains("吴十"));
        openRequest(4, "李四");
        // A request already approved shows its status text, and no button labelled just "同意"
        // remains.
        assertTrue(app.texts().contains("已同意"));
        assertFalse(app.texts().contains("同意"));
    }
}
