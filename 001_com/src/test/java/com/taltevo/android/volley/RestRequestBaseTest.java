/*
 * Tests the REST request layer without the screens: how a command object becomes request
 * parameters and a cache key, and the order of callbacks when the server refuses a logon. The
 * first test builds requests on a bare Robolectric activity. The second sends a logon with a wrong
 * password through RestRequestManager and pumps the harness until the request reports QUIT, then
 * checks the toast and the stored token.
 */
package com.taltevo.android.volley;

import android.app.Activity;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.user.LogonCommand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The network layer the jobs rest on: what a command sends, its cache key, and a failure's states and message. */
@RunWith(RobolectricTestRunner.class)
public class RestRequestBaseTest {

    /**
     * Created with each test instance; the second test uses it to pump work and read the toast,
     * and it is stopped after each test.
     */
    private final AppHarness app = new AppHarness();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aCommandSendsItsSetFieldsAndPagesShareOneKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setForumId(1001L);
        RestRequestBase first = new RestRequestBase(activity, cmd);
        // Only fields that were set become parameters: forumId goes as its decimal text, and the
        // unset pageAnchor is left out.
        first.setApi("/forum/listTopics");
        Map<String, String> params = first.getParams();
        assertEquals("1001", params.get("forumId"));
        assertFalse(params.containsKey("pageAnchor"));
        // Setting the page anchor must not change the api key, so every page of one list shares a
        // key; the second request is given the same api in its initialiser so the two keys are
        // comparable.
        cmd.setPageAnchor(20L);
        assertEquals(first.getApiKey(), new RestRequestBase(activity, cmd) {{ setApi("/forum/listTopics"); }}.getApiKey());
    }

    @Test
    public void aRefusedLogonReportsFailedThenQuitAndShowsTheServersMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000001");
        cmd.setPassword("wrong");
        cmd.setNamespaceId(999990);
        final List<Object> seen = new ArrayList<>();
        LogonRequest request = new LogonRequest(activity, cmd);
        // The callback records every event in arrival order, mixing states and the error code in
        // one list so the order itself can be asserted.
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                seen.add("complete");
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                seen.add(errorCode);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                seen.add(state);
            }
        });
        RestRequestManager.addRequest(request.call(), activity);
        // Pumping stops once QUIT is seen, or after 50 rounds, so a request that never quits fails
        // the assertion instead of hanging the test.
        for (int i = 0; i < 50 && !seen.contains(RestRequestBase.RestState.QUIT); i++) {
            app.settle();
        }
        // Expected order is READY, RUNNING, the error code 10001, FAILED, QUIT; onRestComplete
        // must not run.
        assertEquals(Arrays.<Object>asList(RestRequestBase.RestState.READY, RestRequestBase.RestState.RUNNING, 10001,
                RestRequestBase.RestState.FAILED, RestRequestBase.RestState.QUIT), seen);
        // The toast carries the server's message, and the failed logon leaves the stored token
        // empty.
        assertEquals("用户名或密码错误", app.latestToast());
        assertTrue(LocalPreferences.getToken(activity).isEmpty());
    }
}
