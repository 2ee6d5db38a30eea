/*
 * Robolectric tests of clubs, driven through AppHarness. Most tests reach the club home through
 * clubs(), which logs on and opens it from the home tab's more menu. The tests check the club
 * detail, a broadcast that is sent, read and deleted, joining a listed club, and creating a club
 * with a camera avatar and then editing its description. Where an answer arrives later, they poll
 * with app.until or ConversationTest.until instead of asserting at once. The form and camera steps
 * are PublicGroupTest's static helpers, and setUp only creates the harness.
 */
package com.taltevo.android.group;

import android.Manifest;
import android.support.design.widget.TextInputLayout;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.message.ConversationTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4.2: clubs: the club home, all clubs and joining one, creating one and its settings, broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ClubTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The home tab's 更多, then its club item 兴趣小组 (action GROUP_LIST_PUBLIC), as user 1. */
    private void clubs() {
        // Logon happens here rather than in setUp, so a test can first grant permissions, as the
        // create test does.
        app.logon("13800000001");
        app.tap("更多");
        app.tap("兴趣小组");
    }

    @Test
    public void clubDetailWithTopicsAndBroadcastsSentReadAndDeleted() throws Exception {
        clubs();
        assertEquals(ClubActivity.class, app.current().getClass());
        app.tap("tv_my_club");
        assertEquals(MyClubActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("我的兴趣小组", "星河跑团")));
        app.back();
        app.tap("星河跑团");
        List<String> texts = app.texts();
        // The detail shows the member count of 2, the broadcast and topic texts, and the settings
        // entry together.
        assertTrue(texts.containsAll(Arrays.asList("成员（2）", "本周六早上7点南门集合，环湖10公里，请大家穿好跑鞋，注意保暖。",
                "周六早上环湖跑，7点南门集合", "设置")));

        app.tap("layout_broadcast");
        app.tap("menu_send_broadcast");
        app.tap("menu_forum_send");
        // Sending with an empty title does not submit; the title layout shows its error instead.
        assertEquals("请输入广播标题", ((TextInputLayout) app.find("text_input_layout_title")).getError().toString());
        ((TextInputLayout) app.find("text_input_layout_title")).getEditText().setText("周日加练");
        ((TextInputLayout) app.find("text_input_layout_content")).getEditText().setText("周日早上8点加练一次");
        // Title and content are set directly on the layouts' EditTexts before sending again.
        app.tap("menu_forum_send");
        // the form closes on the server's answer
        assertTrue(app.until(() -> app.current() instanceof BroadcastActivity));
        // The new broadcast must lead the list: title, the just-now time label, content, then the
        // older seeded broadcast. Size is checked first so that subList cannot throw while the
        // list is still short.
        assertTrue(ConversationTest.until(app, () -> app.texts().size() >= 4
                && Arrays.asList("周日加练", "刚刚", "周日早上8点加练一次", "本周六环湖跑集合通知").equals(app.texts().subList(0, 4))));

        app.tap("周日加练");
        assertTrue(app.texts().containsAll(Arrays.asList("周日加练", "张三", "周日早上8点加练一次")));
        // Deleting goes through the overflow menu and then a confirmation dialog.
        app.tap("menu_more");
        app.tap("删除");
        app.tap("确定");
        // the detail closes on the server's answer
        assertTrue(app.until(() -> app.current() instanceof BroadcastActivity));
        // the list is loaded again
        assertTrue(ConversationTest.until(app, () -> "本周六环湖跑集合通知".equals(app.texts().get(0))));
    }

    @Test
    public void allClubsThenJoinOne() throws Exception {
        clubs();
        app.tap("tv_search_more");
        // The full list contains the joined club and two others.
        assertTrue(app.texts().containsAll(Arrays.asList("星河跑团", "园区摄影爱好者", "星河篮球社")));
        app.tap("园区摄影爱好者");
        // A club the user has not joined shows the members-only notice instead of its content.
        assertTrue(app.texts().contains("内容仅对已加入成员开放"));
        app.back();
        app.tap("星河篮球社");
        // Before joining, the page shows the join button and a single member.
        assertTrue(app.texts().containsAll(Arrays.asList("加入", "成员（1）")));
        app.tap("tv_join");
        // The toast is polled because the join answer arrives later.
        assertTrue(app.until(() -> "加入成功".equals(app.latestToast())));
        assertEquals(ClubDetailActivity.class, app.current().getClass());
        // the header shows the group as the server answers it again
        assertTrue(app.until(() -> app.texts().containsAll(Arrays.asList("已加入", "成员（2）"))));
    }

    @Test
    public void createAClubThenChangeItsDescription() throws Exception {
        // Camera permission is granted before logon, so the picker's camera item needs no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        clubs();
        app.tap("tv_new_public_group");
        app.tap("btn_done");
        // Done with no field filled in is refused with a toast that asks for an avatar.
        assertEquals("请设置头像", app.latestToast());
        app.tap("layout_avatar");
        PublicGroupTest.takePhoto(app, "拍照");
        PublicGroupTest.edit(app, "layout_name", "羽毛球俱乐部");
        app.tap("layout_category");
        app.tap("运动健身");
        PublicGroupTest.edit(app, "layout_desc", "每周五晚上打球");
        app.tap("btn_done");
        // the avatar is uploaded first, on a thread of its own
        assertTrue(ConversationTest.until(app, () -> app.find("确定") != null));
        // Confirms the dialog that appears once the club is created; the club home must then be
        // current.
        app.tap("确定");
        assertEquals(ClubActivity.class, app.current().getClass());
        // The new club is listed beside the seeded one, with its description.
        assertTrue(app.texts().containsAll(Arrays.asList("星河跑团", "羽毛球俱乐部", "每周五晚上打球")));

        app.tap("羽毛球俱乐部");
        app.tap("menu_settings");
        assertTrue(app.texts().containsAll(Arrays.asList("羽毛球俱乐部", "运动健身", "每周五晚上打球")));
        PublicGroupTest.edit(app, "layout_desc", "每周五晚上七点打球");
        // A settings edit saves at once, and the update toast confirms it.
        assertEquals("更新成功", app.latestToast());
        app.back();
        assertEquals(ClubDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("每周五晚上七点打球"));
        // The old description must be gone, not only the new one present.
        assertFalse(app.texts().contains("每周五晚上打球"));
    }
}
