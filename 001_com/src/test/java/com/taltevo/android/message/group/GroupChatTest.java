/*
 * Robolectric tests of group chats and chat details, driven through an AppHarness with a fresh
 * harness per test. They start a group chat from picked contacts, list, delete and search its
 * members, show its QR code, mute and clear a one-to-one chat, and open an empty notice list. Work
 * the app does on its own threads, such as member syncs and searches, is waited for with
 * ConversationTest.until, whose 5 s limit applies here too.
 */
package com.taltevo.android.message.group;

import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;

import android.content.Intent;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.message.ConversationTest;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J4.4: group chats: the list, a new chat from the contacts, members (sync, delete, search), QR code; chat details; notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class GroupChatTest {

    /**
     * Made in setUp and stopped in tearDown, so every test starts logged out with fresh server
     * data.
     */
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
    public void aNewGroupChatWithTwoContactsFromTheSessionList() throws Exception {
        app.logon("13800000001");
        app.tap("我的");
        app.tap("menu_alert");
        app.tap("menu_option_msg_new");
        // The contact list loads on its own, so the test waits for a contact before picking.
        assertTrue(app.waitFor("陈九"));
        app.tap("李四");
        app.tap("陈九");
        // The confirm button counts the picked contacts: two picks show 确定(2).
        assertTrue(app.texts().contains("确定(2)"));
        app.tap("tv_confirm");
        assertEquals(ConversationActivity.class, app.current().getClass());
        // A chat made this way is titled 群聊.
        assertTrue(app.texts().contains("群聊"));
        app.tap("menu_conversation_member");
        // Three members: the user and the two picked contacts.
        assertTrue(app.texts().toString(), app.texts().contains("3人"));
    }

    @Test
    public void groupChatMembersSyncedDeletedAndSearchedWithItsQrCode() throws Exception {
        app.logon("13800000001");
        app.tap("我的");
        app.tap("menu_alert");
        // The overflow menu's 群聊 entry opens the group list, whose first row shows the name, then
        // the member count.
        app.menu("群聊");
        assertEquals(Arrays.asList("午餐小分队", "2人"), app.texts().subList(0, 2));
        app.tap("午餐小分队");
        app.tap("menu_conversation_member");
        assertTrue(app.texts().containsAll(Arrays.asList("午餐小分队", "2人")));

        app.tap("layout_members");
        // the members are synced by the sync service, then listed
        assertTrue(ConversationTest.until(app, () -> app.texts().size() >= 4 && Arrays.asList("添加成员", "删除成员", "张三", "李四").equals(app.texts().subList(0, 4))));
        app.tap("删除成员");
        assertTrue(ConversationTest.until(app, () -> app.find("李四") != null));
        app.tap("李四");
        // The delete button counts the members picked for removal.
        assertTrue(app.texts().contains("删除(1)"));
        app.tap("menu_delete");
        app.tap("确认");
        // the members are synced again by the sync service, then listed
        assertTrue(ConversationTest.until(app, () -> Arrays.asList("添加成员", "删除成员", "张三", "群成员").equals(app.texts())));
        app.back();
        // The details screen's member count follows the deletion, from 2人 to 1人.
        assertTrue(app.texts().toString(), app.texts().contains("1人"));

        app.tap("layout_search_member");
        // An empty search is refused with a toast and not sent.
        app.keyAction("search_src_text", "search");
        assertEquals("请输入搜索内容", app.latestToast());
        app.type("search_src_text", "李");
        app.keyAction("search_src_text", "search");
        // After the deletion no member matches 李, so the empty state shows.
        assertTrue(ConversationTest.until(app, () -> app.find("layout_empty").isShown()));
        app.type("search_src_text", "张");
        app.keyAction("search_src_text", "search");
        assertTrue(ConversationTest.until(app, () -> app.texts().contains("张三")));
        app.back();

        app.tap("layout_qrcode");
        // The QR code screen has put a drawable in its image view.
        assertNotNull(((ImageView) app.find("iv_qrcode")).getDrawable());
    }

    @Test
    public void oneToOneChatDetailsMuteAndClearTheHistory() throws Exception {
        app.logon("13800000001");
        app.open("zl://conversation/open?type=5&id=3");
        app.type("et_conversation_input_content", "周末愉快");
        app.keyAction("et_conversation_input_content", "send");
        assertTrue(ConversationTest.until(app, () -> app.texts().contains("周末愉快")));
        app.tap("menu_conversation_member");
        SwitchCompat mute = (SwitchCompat) app.find("switch_no_disturb");
        // A one-to-one chat starts unmuted.
        assertFalse(mute.isChecked());
        app.tap("switch_no_disturb");
        app.tap("layout_clear_conversation");
        // Clearing asks for confirmation; this tap confirms it.
        app.tap("清空聊天记录");
        app.back();
        assertEquals(ConversationActivity.class, app.current().getClass());
        // Back in the chat, the cleared message has gone.
        assertTrue(ConversationTest.until(app, () -> !app.texts().contains("周末愉快")));
        // the mute stays: the details of the chat read it back
        app.open("zl://conversation/open?type=5&id=3");
        app.tap("menu_conversation_member");
        assertTrue(((SwitchCompat) app.find("switch_no_disturb")).isChecked());
    }

    /** Nothing in the app opens the notice list (a notice row ignores taps); the seed has no notice for 张三. */
    @Test
    public void noticeListWithoutNoticesShowsItsEmptyState() {
        app.logon("13800000001");
        // The notice list is started with the same extras its screen reads, the session
        // identifier, id and type, as no screen in the app starts it.
        String assistant = TaltevoApp.getUserMessageApp().getMessageSessionManager().getUserToUserSession(2).getSessionIdentifier();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class);
        intent.putExtra("sessionIdentifier", assistant).putExtra("id", 2L).putExtra("type", 5);
        app.start(NoticeListActivity.class, intent);
        assertTrue(app.texts().contains("暂无新消息"));
        // With nothing to clear, the clear menu item is not shown.
        assertNull(app.find("menu_clear"));
    }
}
