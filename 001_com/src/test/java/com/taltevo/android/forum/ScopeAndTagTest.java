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
        // the user has allowed the editors' media permissions before (the editor asks once and does not go on by itself)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        app.logon("13800000001");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void chosenScopeSendsThePostToThatForum() {
        app.open("zl://post/new?contentCategory=1&displayName=话题");
        Activity editor = app.current();
        app.fields().get(0).setText("研发部周末团建报名");
        app.tap("发送到");
        app.tap("星云信息技术有限公司");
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
        app.tap("美食");
        app.settle();
        assertEquals(editor, app.current());
        assertTrue(app.texts().contains("美食"));
    }
}
