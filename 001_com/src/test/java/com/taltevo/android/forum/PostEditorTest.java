/*
 * Posts new content through PostEditorActivity. setUp sets a location system property, signs in,
 * opens the news tab and expands its floating new-post menu; tearDown clears the property after
 * stopping the harness. Tests start the editor from a category button or through the post/new
 * route, fill fields by id and index, and check the latest toast, texts on later screens, or the
 * posts stored by the harness. A media or place choice follows the permission flow: the first tap
 * asks for permissions, and the next one carries out the action.
 */
package com.taltevo.android.forum;


import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3.1: new posts through the post editor (from the news tab's new-post buttons or the route): a topic with a photo, a poll, an activity, the other categories; a post without title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PostEditorTest {

    private AppHarness app;

    @Before
    public void setUp() {
        // where the device finds itself (the activity's place comes from the map)
        System.setProperty("baidu.location", "22.54,113.95,深圳市,A栋一楼图书角");
        app = new AppHarness();
        app.logon("13800000001");
        app.tap("资讯");
        // the new-post buttons show once the menu's own toggle button, at its centre while closed, is tapped
        app.tap("floating_actions_menu");
    }

    @After
    public void tearDown() {
        app.stop();
        System.clearProperty("baidu.location");
    }

    @Test
    public void topicWithPhotoIsUploadedPostedAndListed() throws Exception {
        app.tap("话题");
        assertEquals(PostEditorActivity.class, app.current().getClass());
        // et_content index 0 takes the title, which is listed later, and index 1 the body, which
        // shows on the detail screen.
        app.type("et_content", 0, "周末羽毛球约起");
        app.type("et_content", 1, "周六下午体育馆，还差两人");
        // the first choice asks for the media permissions, the next opens the camera
        app.tap("media_type_chooser");
        app.tap("拍照");
        app.tap("media_type_chooser");
        app.takePhoto("拍照");
        app.tap("发送");
        assertEquals("发布成功", app.latestToast());
        // The new topic must appear in the list, and its detail must show the body and an attached
        // image view.
        assertTrue(app.waitFor("周末羽毛球约起"));
        app.tap("周末羽毛球约起");
        assertTrue(app.texts().contains("周六下午体育馆，还差两人"));
        assertNotNull(app.find("img_post_attach"));
    }

    @Test
    public void albumWithOnlyTheCameraGrantedAsksForStorageFirst() {
        // Only CAMERA is granted. The first album choice therefore stays in the editor to ask for
        // storage, and only the second one opens ImageChooserActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.tap("话题");
        app.tap("media_type_chooser");
        app.tap("从相册选择");
        assertEquals(PostEditorActivity.class, app.current().getClass());
        app.tap("media_type_chooser");
        app.tap("从相册选择");
        assertEquals(ImageChooserActivity.class, app.current().getClass());
    }

    @Test
    public void pollWithItemsAndDeadlineIsPosted() {
        app.tap("投票");
        app.type("et_content", 0, "团建去哪里");
        app.type("topic_editer_vote_item_editer_text", 0, "爬山");
        app.type("topic_editer_vote_item_editer_text", 1, "露营");
        // The first send stays in the editor and shows a notice. After the notice is dismissed and
        // a deadline is confirmed in the picker, the second send succeeds.
        app.tap("发送");
        assertEquals(PostEditorActivity.class, app.current().getClass());
        app.tap("我知道了");
        app.tap("editer_date_time_picker_content");
        app.confirmDialog();
        app.tap("发送");
        assertEquals("发布成功", app.latestToast());
        assertTrue(app.waitFor("团建去哪里"));
    }

    @Test
    public void pollItemKeepsItsPhotoWhenAnotherShotIsCancelled() throws Exception {
        app.tap("投票");
        app.type("et_content", 0, "团建合影");
        app.type("topic_editer_vote_item_editer_text", 0, "爬山");
        app.type("topic_editer_vote_item_editer_text", 1, "露营");
        // the first choice asks for the media permissions, the next opens the camera
        app.tap("topic_editer_vote_item_editer_chooser");
        app.tap("拍照");
        app.tap("topic_editer_vote_item_editer_chooser");
        Activity editor = app.takePhoto("拍照");
        // a second shot for the same option, cancelled in the camera
        app.tap("topic_editer_vote_item_editer_image");
        app.tap("拍照");
        // The newest intent sent outside the app is the second camera request. It is removed from
        // the list and answered on the editor with RESULT_CANCELED.
        List<Intent> outside = app.outsideIntents();
        shadowOf(editor).receiveResult(outside.remove(outside.size() - 1), Activity.RESULT_CANCELED, null);
        app.settle();
        app.tap("editer_date_time_picker_content");
        app.confirmDialog();
        app.tap("发送");
        assertEquals("发布成功", app.latestToast());
        // The newest stored post is this poll. Its JSON must still hold the title and a coverUrl,
        // which shows that the option kept its first photo through the cancelled shot.
        String poll = app.stored("posts").get(app.stored("posts").size() - 1).toString();
        assertTrue(poll, poll.contains("团建合影") && poll.contains("coverUrl"));
    }

    @Test
    public void activityWithTimePlaceAndTagIsPosted() {
        app.tap("活动");
        app.type("et_content", 0, "园区读书分享会");
        app.type("et_content", 1, "带上你最近在读的一本书");
        // Sets both date-time pickers, index 0 and then 1, confirming each one in its dialog.
        for (int i = 0; i < 2; i++) {
            app.tap("editer_date_time_picker_content", i);
            app.confirmDialog();
        }
        app.tap("发送");
        // The first send is refused while place and tag are unset, so the editor stays open until
        // both are chosen below.
        assertEquals(PostEditorActivity.class, app.current().getClass());
        // the first tap asks for the media permissions
        app.tap("活动地点");
        app.tap("活动地点");
        app.menu("确定");
        app.tap("标签");
        app.tap("文化艺术");
        app.tap("发送");
        assertEquals("发布成功", app.latestToast());
        app.tap("我的");
        app.tap("layout_post_of_mine");
        app.tap("活动");
        assertTrue(app.waitFor("活动 | 园区读书分享会"));
    }

    @Test
    public void usedFreeLostTaskAndFeedbackPostsAreSent() {
        // Each category is posted to forum 1001, except -1, which goes to forum 1002. Each title
        // is "帖子" followed by the category number. In the user's own list, the 1004 post must
        // carry a category label before its title, while 1009 and -1 show the bare title.
        long[] categories = {1007, 1008, 1009, 1004, -1};
        for (long category : categories) {
            app.open("zl://post/new?forumId=" + (category == -1 ? 1002 : 1001) + "&contentCategory=" + category);
            app.type("et_content", 0, "帖子" + category);
            app.tap("发送");
            assertEquals("发布成功", app.latestToast());
        }
        app.tap("我的");
        app.tap("layout_post_of_mine");
        List<String> texts = app.texts();
        assertTrue(texts.contains("帖子1009"));
        assertTrue(texts.contains("报修 | 帖子1004"));
        assertTrue(texts.contains("帖子-1"));
    }

    @Test
    public void postWithoutTitleIsRefused() {
        app.tap("话题");
        app.tap("发送");
        // Sending without a title is refused with a toast that shows the category's name, and the
        // editor stays open.
        assertEquals("话题", app.latestToast());
        assertEquals(PostEditorActivity.class, app.current().getClass());
    }
}
