package com.taltevo.android.forum;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3.1: new posts through the post editor (topic with a picture, poll, activity, other categories). */
@RunWith(RobolectricTestRunner.class)
public class PostEditorTest {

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
    public void topicWithPictureIsUploadedPostedAndListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ForumActivity.actionActivity(app.current(), 1001L, ForumActivity.DefinedForumCase.SYSTEM);
        app.settle();
        app.tap("fab_topic");
        Activity editor = app.current();
        assertEquals(PostEditorActivity.class, editor.getClass());
        List<android.widget.EditText> fields = P3.fields(app);
        fields.get(0).setText("周末羽毛球约起");
        fields.get(1).setText("周六下午体育馆，还差两人");
        app.tap("media_type_chooser");
        P3.tapInDialog(app, "相册");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "court.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(picture.getPath()));
        P3.finishWithResult(app, editor, new Intent().putParcelableArrayListExtra("files", images));
        app.tap("发送");
        assertEquals("发布成功", app.latestToast());
        assertEquals(ForumActivity.class, app.current().getClass());
        System.out.println("TEXTS " + app.texts());
        assertTrue(app.texts().contains("周末羽毛球约起"));
    }
}
