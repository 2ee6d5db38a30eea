/*
 * Checks the router and the action dispatcher against a bare Activity built by Robolectric,
 * reading each launch from the shadow's queue of started activities instead of running the target
 * screens. A route URI maps to a screen class with its query values as typed extras, and a
 * dispatcher action code with JSON data becomes the same kind of launch. A fragment route starts
 * the FragmentLaunch host, and an unknown route returns false and hands its URI to the callback's
 * notFound.
 */
package com.taltevo.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.rest.launchpad.ActionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J0.5: routes open screens with typed extras, fragments through FragmentLaunch, actions through the dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and an empty
     * started-activity queue.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aRouteOpensItsScreenWithTypedExtras() {
        assertTrue(Router.open(activity, "zl://post/d?forumId=1001&topicId=5001&displayName=x"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The query text 5001 must have been stored as a long: getLongExtra returns the default 0
        // when the extra is absent or has another type.
        assertEquals(5001L, intent.getLongExtra("topicId", 0));
        assertEquals("x", intent.getStringExtra("displayName"));
    }

    @Test
    public void anActionIsDispatchedAsItsRouteAndAFragmentRouteIsHosted() {
        // The action's JSON data supplies the fields a route query would, so the checks below
        // mirror the first test's.
        DispatchingController.forward(activity, ActionType.POST_DETAIL.getCode(), "帖子", "{\"forumId\":1001,\"topicId\":5002}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5002L, intent.getLongExtra("topicId", 0));

        assertTrue(Router.open(activity, "zl://approval/list?displayName=审批"));
        intent = shadowOf(activity).getNextStartedActivity();
        // A fragment route does not start a class of its own; the host activity is started
        // instead.
        assertEquals(FragmentLaunch.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void anActionWithoutDataOpensItsScreen() {
        DispatchingController.forward(activity, ActionType.PARKING_RECHARGE.getCode(), "停车缴费", null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void anUnknownRouteIsReportedNotFound() {
        // A one-slot array lets the anonymous callback record the URI, because a captured local
        // must be effectively final.
        final String[] missing = new String[1];
        assertFalse(Router.open(activity, "zl://no/such/route", new RouterCallback() {
            @Override
            public void notFound(Context context, Uri uri) {
                missing[0] = uri.toString();
            }

            @Override
            public void beforeOpen(Context context, Uri uri) {
            }

            @Override
            public void afterOpen(Context context, Uri uri) {
            }

            @Override
            public void error(Context context, Uri uri, Throwable e) {
            }
        }));
        assertEquals("zl://no/such/route", missing[0]);
    }
}
