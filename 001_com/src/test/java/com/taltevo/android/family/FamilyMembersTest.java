/*
 * Covers a family's member list and join requests to that family. The list is opened directly with
 * FamilyMemberFragment.actionActivity for family 9501. Requests are routed to the family
 * member-apply screen, with the request as URL-encoded JSON in metaObject. After a request is
 * handled, the list is opened again: an approval must add the applicant, and a refusal must leave
 * the members unchanged. A member is removed through the list's long-click listener and a confirm
 * dialog.
 */
package com.taltevo.android.family;

import android.net.Uri;
import android.widget.ListView;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J1.7: a family's members (list, profile, removal) and a join request to the family. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {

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
    public void memberListOpensAProfileAndRemovesAMember() {
        FamilyMemberFragment.actionActivity(app.current(), 9501L);
        app.settle();
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("张三", "吴十")));
        assertFalse(app.texts().contains("李四"));
        app.tap("吴十");
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("吴十", "13800000010", "设计师")));
        app.back();
        // The row is found by its text, and its position is taken from the ListView. The
        // long-click listener is then invoked directly with that view and position, and with 0 as
        // the row id.
        ListView list = (ListView) app.find("contacts_family_member_list");
        int position = list.getPositionForView(app.find("吴十"));
        list.getOnItemLongClickListener().onItemLongClick(list, app.find("吴十"), position, 0);
        app.settle();
        app.tap("确定");
        assertFalse(app.texts().contains("吴十"));
    }

    @Test
    public void approvedJoinRequestAddsTheMember() {
        // resourceId 9501 matches the family whose list is opened afterwards, so the approved
        // applicant should appear there; requestTime is in epoch milliseconds.
        Router.open(app.current(), "zl://family/member-apply?metaObject=" + Uri.encode("{\"resourceId\":9501,\"requestorUid\":4,"
                + "\"requestorNickName\":\"李四\",\"requestInfo\":\"申请加入A栋-101\",\"requestTime\":1797375600000}"));
        app.settle();
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("李四", "申请加入A栋-101")));
        app.tap("notice_apply_btn_agree");
        assertEquals("操作成功", app.latestToast());
        FamilyMemberFragment.actionActivity(app.current(), 9501L);
        app.settle();
        assertTrue(app.texts().contains("李四"));
    }

    @Test
    public void rejectedJoinRequestLeavesTheMembersAsTheyWere() {
        // This time the request is opened through app.open instead of Router.open, and then
        // refused.
        app.open("zl://family/member-apply?metaObject=" + Uri.encode("{\"resourceId\":9501,\"requestorUid\":4,"
                + "\"requestorNickName\":\"李四\",\"requestInfo\":\"申请加入A栋-101\",\"requestTime\":1797375600000}"));
        app.tap("notice_apply_btn_refuse");
        assertEquals("操作成功", app.latestToast());
        FamilyMemberFragment.actionActivity(app.current(), 9501L);
        app.settle();
        assertTrue(app.texts().contains("吴十"));
        assertFalse(app.texts().contains("李四"));
    }
}
