package com.taltevo.android.forum;

import android.app.Activity;

import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3.4: the post editor's visible-scope chooser and tag picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ScopeAndTagTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        P3.logon(app, "13800000001");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void chosenScopeSendsThePostToThatForum() {
        P3.open(app, "zl://post/new?contentCategory=1&displayName=话题");
        Activity editor = app.current();
        P3.fields(app).get(0).setText("研发部周末团建报名");
        P3.tapRow(app, "发送到");
        P3.tapItem(app, editor, "星云信息技术有限公司");
        assertTrue(app.texts().contains("星云信息技术有限公司"));
        app.tap("发送");
        assertEquals("发布成功", app.latestToast());
        ForumActivity.actionActivity(app.current(), 1003L, ForumActivity.DefinedForumCase.SYSTEM);
        app.settle();
        assertTrue(app.texts().contains("话题 | 研发部周末团建报名"));
    }

    @Test
    public void pickedHotTagIsShownInTheEditor() {
        ForumActivity.actionActivity(app.current(), 1001L, ForumActivity.DefinedForumCase.SYSTEM);
        app.settle();
        app.tap("fab_topic");
        Activity editor = app.current();
        app.tap("tag_container");
        Activity picker = app.current();
        P3.tapRow(app, "美食");
        P3.deliver(app, editor, picker);
        assertEquals(editor, app.current());
        assertTrue(app.texts().contains("美食"));
    }
}
