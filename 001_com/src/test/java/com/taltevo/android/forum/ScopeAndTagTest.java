package com.taltevo.android.forum;

import android.app.Activity;

import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.harness.AppHarness;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3.4: the new post's visible-scope chooser and tag picker (from the news tab's new-post buttons); a group recommended to a forum (from the group's page). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ScopeAndTagTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
    }

    /** A new post from the news tab's buttons. */
    private Activity newPost(String button) {
        app.tap("资讯");
        // the new-post buttons show once the menu's own toggle button, at its centre while closed, is tapped
        app.tap("floating_actions_menu");
        app.tap(button);
        return app.current();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void chosenScopeIsShownInTheEditor() {
        Activity editor = newPost("fab_activity");
        // the first tap on a row asks for the media permissions, the next opens the row's picker
        app.tap("发送到");
        app.tap("发送到");
        assertTrue(app.texts().contains("星河科技园"));
        app.tap("公司");
        app.tap("星云信息技术有限公司");
        assertEquals(editor, app.current());
        assertTrue(app.texts().contains("星云信息技术有限公司"));
    }

    @Test
    public void pickedHotTagIsShownInTheEditor() {
        Activity editor = newPost("fab_topic");
        app.tap("tag_container");
        app.tap("tag_container");
        app.tap("美食");
        assertEquals(editor, app.current());
        assertTrue(app.texts().contains("美食"));
    }

    @Test
    public void scopesWhoseGroupsHaveNoParentAreChosen() {
        // the back end may leave the parent out of the top-level groups
        for (JsonElement scope : app.stored("topicScopes")) {
            if (scope.getAsJsonObject().get("parentId").getAsLong() == 0) {
                scope.getAsJsonObject().remove("parentId");
            }
        }
        Activity editor = newPost("fab_activity");
        app.tap("发送到");
        app.tap("发送到");
        app.tap("公司");
        app.tap("星云信息技术有限公司");
        assertEquals(editor, app.current());
        assertTrue(app.texts().contains("星云信息技术有限公司"));
    }

    @Test
    public void groupIsRecommendedToAForum() {
        app.open("zl://group/d?groupId=9101&privateFlag=0");
        app.tap("btn_suggest");
        app.tap("星河科技园");
        assertTrue(app.dialogTexts().contains("把群组“星河跑团”推荐到“星河科技园”"));
        app.type("et_content", "周六一起跑步吧");
        app.tap("确定");
        assertEquals(ForumActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("周六一起跑步吧"));
        assertTrue(app.texts().contains("星河跑团"));
    }
}
