/*
 * Robolectric tests of public groups, driven through AppHarness as one of two seeded users. They
 * cover my groups, search and join, creating a group, the info screens a manager and the creator
 * see, and joining a group chat by scanning its QR code. The group screens are fragments hosted by
 * one activity, so fragment() tells them apart by the current intent's fragmentName extra.
 * takePhoto and edit are package-level helpers that ClubTest also calls; takePhoto stands in for
 * the camera by writing the image file and handing the captured outgoing intent back as a result.
 */
package com.taltevo.android.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.taltevo.android.group.fragment.PublicGroupInfoForCreatorFragment;
import com.taltevo.android.group.fragment.PublicGroupInfoFragment;
import com.taltevo.android.group.fragment.PublicGroupListActivity;
import com.google.gson.JsonParser;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.message.ConversationTest;
import com.taltevo.android.message.conversation.ui.ConversationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4.1: public groups: my groups, find and join, create, info for member and creator, managers, QR join. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class PublicGroupTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void myGroups() throws Exception {
        app.open("zl://group/list?privateFlag=0");
    }

    private String fragment() {
        // The info tests compare this extra with the fragment class names they expect.
        return app.current().getIntent().getStringExtra("fragmentName");
    }

    @Test
    public void myGroupsThenFindAndJoinOne() throws Exception {
        app.logon("13800000001");
        myGroups();
        List<String> texts = app.texts();
        // The first two texts are the created-by-me header and the user's own group; a group the
        // user has not joined must be absent.
        assertEquals(Arrays.asList("我创建的群组", "星河跑团"), texts.subList(0, 2));
        assertFalse(texts.contains("星河篮球社"));

        app.tap("menu_new");
        // menu_new opens the search; the keyword lists the matching group with its member count
        // and a join button.
        app.type("txt_search", "篮球");
        assertTrue(app.texts().containsAll(Arrays.asList("星河篮球社", "1人已加入", "加入")));
        app.tap("加入");
        app.tap("星河篮球社");
        // After joining, the group opens as the member info fragment: the user may now apply to be
        // a manager, and no join button is left.
        assertEquals(PublicGroupInfoFragment.class.getName(), fragment());
        texts = app.texts();
        assertTrue(texts.contains("申请成为管理员"));
        assertFalse(texts.contains("加入"));
    }

    @Test
    public void joiningAGroupFoundBySearchKeepsTheSearchResults() throws Exception {
        app.logon("13800000001");
        myGroups();
        app.tap("menu_new");
        app.type("txt_search", "篮球");
        app.tap("加入");
        // Joining from the results must keep them on screen instead of switching back to the
        // user's own groups.
        List<String> texts = app.texts();
        assertTrue(texts.contains("星河篮球社"));
        assertFalse(texts.contains("星河跑团"));
    }

    /** Taps the picker's camera item and plays the camera: writes a photo where the picker asked for it. */
    static void takePhoto(AppHarness app, String cameraItem) throws Exception {
        app.tap(cameraItem);
        final Activity picker = app.current();
        // The picker names its file in the out_path extra; the photo goes to that path with
        // .camera appended.
        FileOutputStream out = new FileOutputStream(picker.getIntent().getStringExtra("out_path") + ".camera");
        // A blank 40x40 PNG is enough image for the picker.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The first intent the app sent outside itself is the camera request, handed back with
        // RESULT_OK and no data.
        shadowOf(picker).receiveResult(app.outsideIntents().remove(0), Activity.RESULT_OK, null);
        // the picker makes the portrait on a thread of its own, then closes
        ConversationTest.until(app, () -> app.current() != picker);
    }

    /**
     * Opens a row's text editor, types into its edit field and confirms with done; callers assert
     * the result themselves.
     */
    static void edit(AppHarness app, String row, String text) {
        app.tap(row);
        app.type("text_input_edit_text", text);
        app.tap("menu_action_done");
    }

    @Test
    public void createAPublicGroupOnceEveryFieldIsSet() throws Exception {
        // Camera permission is granted before the picker's camera item is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.logon("13800000001");
        app.open("zl://group/list?privateFlag=0");
        app.tap("menu_new");
        app.tap("tv_new_public_group");
        app.tap("btn_done");
        // Done with nothing set is refused with a toast that asks for an avatar.
        assertEquals("请设置头像", app.latestToast());

        app.tap("layout_avatar");
        takePhoto(app, "拍照");
        edit(app, "layout_name", "羽毛球俱乐部");
        app.tap("layout_category");
        app.tap("运动健身");
        edit(app, "layout_keywords", "羽毛球");
        edit(app, "layout_desc", "每周五晚上打球");
        // All four values show on the form before it is submitted.
        assertTrue(app.texts().containsAll(Arrays.asList("羽毛球俱乐部", "运动健身", "羽毛球", "每周五晚上打球")));
        app.tap("btn_done");
        // the avatar is uploaded first, on a thread of its own
        assertTrue(ConversationTest.until(app, () -> app.find("取消") != null));
        // The dialog shown after creation is dismissed, and the group list must be current
        // afterwards.
        app.tap("取消");
        assertEquals(PublicGroupListActivity.class, app.current().getClass());
        // The list is polled until the new group follows the seeded one under the created header;
        // the message prints the texts on failure.
        assertTrue(app.texts().toString(), ConversationTest.until(app, () -> Arrays.asList("我创建的群组", "星河跑团", "羽毛球俱乐部").equals(app.texts().subList(0, 3))));
    }

    @Test
    public void infoForAManagerAndForTheCreatorWithTheManagers() throws Exception {
        // In the seeded data the second user manages group 9101 and created group 9102.
        app.logon("13800000002");
        myGroups();
        app.open("zl://group/d?groupId=9101&privateFlag=0");
        assertEquals(PublicGroupInfoFragment.class.getName(), fragment());
        List<String> texts = app.texts();
        assertTrue(texts.containsAll(Arrays.asList("星河跑团", "管理员", "园区跑步爱好者的组织，每周六早上环湖跑。")));
        assertFalse(texts.contains("申请成为管理员"));
        app.tap("layout_managers");
        // An exact match: the creator with a direct-message action, then this user labelled as
        // manager, and no one else.
        assertEquals(Arrays.asList("张三 (创建者)", "私信", "李四", "管理员"), app.texts());

        // Two backs leave the managers list and then the info screen before the next route is
        // opened.
        app.back();
        app.back();
        app.open("zl://group/d?groupId=9102&privateFlag=0");
        assertEquals(PublicGroupInfoForCreatorFragment.class.getName(), fragment());
        assertTrue(app.texts().containsAll(Arrays.asList("园区摄影爱好者", "摄影", "记录园区四季，分享摄影心得，加入需管理员审核。")));
    }

    @Test
    public void theCreatorEditsTheDescriptionFromItsRow() throws Exception {
        app.logon("13800000002");
        myGroups();
        app.open("zl://group/d?groupId=9102&privateFlag=0");
        edit(app, "layout_desc", "每月一次外拍");
        assertTrue(app.texts().contains("每月一次外拍"));
    }

    @Test
    public void scanningTheQrCodeOfAGroupChatJoinsIt() throws Exception {
        app.logon("13800000001");
        // 李四 shows the code of his group chat (GroupChatQrCodeActivity): the group's download page with the code's qrid
        String answer = app.callAs("13800000002", "/qrcode/newQRCode", "actionType=4&actionData="
                + URLEncoder.encode("{\"groupId\":9105,\"privateFlag\":1,\"inviterId\":4}", "UTF-8"));
        // The code is created by calling the server as the other user, so the qrid is a real one,
        // read from the response object of the JSON answer.
        String qrid = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("response").get("qrid").getAsString();
        app.open("zl://native/scan");
        // Scanning the harness server's download url that carries the qrid must open the group
        // chat's conversation.
        app.scan("http://127.0.0.1:" + app.server.getPort() + "/download?namespaceId=999990&qrid=" + qrid);
        assertEquals(ConversationActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("篮球约战群"));
    }
}
