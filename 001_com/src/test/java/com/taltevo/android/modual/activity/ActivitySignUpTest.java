package com.taltevo.android.modual.activity;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.activity.activity.ActivityCheckInResultActivity;
import com.taltevo.android.modual.activity.activity.ActivityConfirmSignUpActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3.6: sign up to an official activity, then cancel or check in; a scanned check-in code of an ended activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ActivitySignUpTest {

    /**
     * Made and logged on for each test, and stopped after it.
     */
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

    private void signUp() {
        app.tap("官方活动");
        app.tap("星河科技园冬季篮球友谊赛");
        app.tap("我要报名");
        assertEquals(ActivityConfirmSignUpActivity.class, app.current().getClass());
        app.tap("sign_up_tv");
        // The success text shows on the confirmation screen before it closes.
        assertTrue(app.texts().contains("报名成功"));
        // the confirmation closes by itself once its snackbar has gone: the user waits for it
        assertTrue(app.until(() -> app.current().getClass() == ActivityDetailActivity.class));
    }

    @Test
    public void signUpThenCancel() {
        signUp();
        app.tap("取消报名");
        // After a cancel, the detail offers 我要报名 again.
        assertTrue(app.texts().contains("我要报名"));
    }

    @Test
    public void signUpThenCheckIn() {
        signUp();
        app.tap("活动签到");
        assertEquals(ActivityCheckInResultActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("签到成功"));
    }

    @Test
    public void checkInCodeOfAnEndedActivityShowsTheServersMessage() {
        // The server answers this activity's check-in with 活动已结束, and the screen shows that text.
        app.open("zl://activity/check-in?forumId=1001&topicId=5008&activityId=7002");
        assertTrue(app.waitFor("活动已结束"));
    }

    @Test
    public void checkInCodeWithoutTheServerShowsTheFailure() {
        // With the server stopped, the check-in request fails and the app shows its own failure
        // text.
        app.server.stop();
        app.open("zl://activity/check-in?forumId=1001&topicId=5003&activityId=7001");
        assertTrue(app.waitFor("签到失败"));
    }
}
