package com.taltevo.android.modual.activity;

import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.activity.activity.ActivityCheckInResultActivity;
import com.taltevo.android.modual.activity.activity.ActivityConfirmSignUpActivity;
import com.taltevo.android.modual.activity.services.CheckInActivityService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3.6: sign up to an activity from its post, cancel, check in by route. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ActivitySignUpTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void signUpFromThePostThenCancel() {
        app.logon("13800000001");
        ForumActivity.actionActivity(app.current(), 1001L, ForumActivity.DefinedForumCase.SYSTEM);
        app.settle();
        app.tap("我要报名");
        assertEquals(ActivityConfirmSignUpActivity.class, app.current().getClass());
        app.tap("sign_up_tv");
        assertTrue(app.texts().contains("报名成功"));
        app.back();
        app.tap("取消报名");
        assertTrue(app.texts().contains("我要报名"));
    }

    @Test
    public void checkInByRouteShowsTheResultOrTheServersMessage() {
        app.logon("13800000002");
        app.open("zl://activity/check-in?forumId=1001&topicId=5008&activityId=7002");
        app.settle();
        assertTrue(app.texts().contains("活动已结束"));
        app.back();
        app.open("zl://activity/check-in?forumId=1001&topicId=5003&activityId=7001");
        app.settle();
        assertEquals(ActivityCheckInResultActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("签到成功"));
    }
}
