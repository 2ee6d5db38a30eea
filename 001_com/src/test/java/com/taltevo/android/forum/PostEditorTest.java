package com.taltevo.android.forum;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.modual.address.model.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J3.1: new posts through the post editor (from a forum's buttons or the route): a topic with a picture, a poll, an activity, the other categories; a post without title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PostEditorTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        // the user has allowed the editors' media permissions before (the editor asks once and does not go on by itself)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        app.logon("13800000001");
        ForumActivity.actionActivity(app.current(), 1001L, ForumActivity.DefinedForumCase.SYSTEM);
        app.settle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void topicWithPictureIsUploadedPostedAndListed() throws Exception {
        app.tap("fab_topic");
        Activity editor = app.current();
        assertEquals(PostEditorActivity.class, editor.getClass());
        List<EditText> fields = app.fields();
        fields.get(0).setText("周末羽毛球约起");
        fields.get(1).setText("周六下午体育馆，还差两人");
        app.tap("media_type_chooser");
        app.tap("从相册选择");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "court.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(picture.getPath()));
        // the chooser returns the picked item as the user's choice
        app.current().setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("files", images));
        app.current().finish();
        app.settle();
        app.tap("发送");
        assertEquals("发布成功", app.latestToast());
        assertEquals(ForumActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("周末羽毛球约起"));
        assertNotNull(app.find("img_post_attach"));
    }

    @Test
    public void pollWithItemsAndDeadlineIsPosted() {
        app.tap("fab_vote");
        List<EditText> fields = app.fields();
        fields.get(0).setText("团建去哪里");
        fields.get(2).setText("爬山");
        fields.get(3).setText("露营");
        app.tap("发送");
        assertEquals(PostEditorActivity.class, app.current().getClass());
        app.tap("editer_date_time_picker_content");
        app.confirmDialog();
        app.tap("发送");
        assertEquals("发布成功", app.latestToast());
        assertTrue(app.texts().contains("团建去哪里"));
        assertTrue(app.texts().contains("我要投票"));
    }

    @Test
    public void activityWithTimePlaceAndTagIsPosted() {
        app.tap("fab_activity");
        Activity editor = app.current();
        List<EditText> fields = app.fields();
        fields.get(0).setText("园区读书分享会");
        fields.get(1).setText("带上你最近在读的一本书");
        for (int i = 0; i < 2; i++) {
            app.tap("editer_date_time_picker_content", i);
            app.confirmDialog();
        }
        app.tap("发送");
        assertEquals(PostEditorActivity.class, app.current().getClass());
        app.tap("活动地点");
        // the chooser returns the picked item as the user's choice
        app.current().setResult(Activity.RESULT_OK, new Intent().putExtra("key_poi_info", new Address("深圳", "A栋", "A栋一楼图书角", 22.5, 113.9)));
        app.current().finish();
        app.settle();
        app.tap("标签");
        app.tap("文化艺术");
        app.tap("发送");
        assertEquals("发布成功", app.latestToast());
        assertTrue(app.texts().contains("活动 | 园区读书分享会"));
    }

    @Test
    public void usedFreeLostTaskAndFeedbackPostsAreSent() {
        long[] categories = {1007, 1008, 1009, 1004, -1};
        for (long category : categories) {
            app.open("zl://post/new?forumId=" + (category == -1 ? 1002 : 1001) + "&contentCategory=" + category);
            app.fields().get(0).setText("帖子" + category);
            app.tap("发送");
            assertEquals("发布成功", app.latestToast());
        }
        ForumActivity.actionActivity(app.current(), 1001L, ForumActivity.DefinedForumCase.SYSTEM);
        app.settle();
        List<String> texts = app.texts();
        assertTrue(texts.contains("帖子1007"));
        assertTrue(texts.contains("帖子1009"));
        assertTrue(texts.contains("报修 | 帖子1004"));
    }

    @Test
    public void postWithoutTitleIsRefused() {
        app.tap("fab_topic");
        app.tap("发送");
        assertEquals("话题", app.latestToast());
        assertEquals(PostEditorActivity.class, app.current().getClass());
    }
}
