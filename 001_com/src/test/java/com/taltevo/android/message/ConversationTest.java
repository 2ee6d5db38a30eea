package com.taltevo.android.message;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.conversation.ui.ConversationAttachView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4.3: session list and conversation: a message that arrives, send text, image, voice; pages; resend; delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ConversationTest {

    /**
     * Created fresh for each test and stopped after it, so no test sees another's logon, screens
     * or server data.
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

    /** Types text and presses the keyboard's send key. */
    private void send(String text) {
        // The send key, not the send button, submits: after a send the button is tapped to reach
        // voice input.
        app.type("et_conversation_input_content", text);
        app.keyAction("et_conversation_input_content", "send");
    }

    private void sessions() {
        // Logs on, then opens the session list from the 我的 tab's alert entry; later assertions
        // read session rows from the texts.
        app.logon("13800000001");
        app.tap("我的");
        app.tap("menu_alert");
    }

    /** 李四 says something in the lunch group that he and 张三 are in. */
    private void liSiSays(String text) throws Exception {
        liSiSends(text, "[{\"channelType\":\"group\",\"channelToken\":\"9103\"}]");
    }

    /** 李四 (uid 4) sends to the channels, as his app does; to 张三 alone: both users' channels. */
    private void liSiSends(String text, String channels) throws Exception {
        // The text and the channels JSON are URL-encoded because they travel in a form-style
        // parameter string, where Chinese characters, quotes, braces and & would break the
        // parameters apart.
        app.callAs("13800000002", "/user/sendMessage", "appId=1&bodyType=TEXT&body=" + URLEncoder.encode(text, "UTF-8")
                + "&channels=" + URLEncoder.encode(channels, "UTF-8"));
    }

    /**
     * The user waits (5 s at most) until the screen shows what the app's own threads (an upload, a list's reload on its
     * thread pool) bring; the main thread runs what they post.
     */
    public static boolean until(AppHarness app, BooleanSupplier shown) {
        // At most 250 rounds of 20 ms, about 5 s; the condition is checked before each pause, so a
        // condition that is already true returns at once without settling.
        for (int i = 0; i < 250 && !shown.getAsBoolean(); i++) {
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(20));
            app.settle();
        }
        // Checked once more after the last settle, so a condition met in the final round still
        // passes; a timeout returns false for the caller to assert, rather than throwing.
        return shown.getAsBoolean();
    }

    /** The push service asks the push server again once its interval has passed. */
    private void nextPush() {
        // idleFor moves the main looper's clock on 10 s and runs the posts that fall due in that
        // time; settle then lets the work they start finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        app.settle();
    }

    private static Notification notice() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 2, the one the message notices use in these
        // tests.
        return shadowOf(manager).getNotification(2);
    }

    @Test
    public void messagesThatLiSiSendsReachZhangSansSessionsConversationAndNotice() throws Exception {
        app.logon("13800000001");
        liSiSays("今天中午吃饺子吗？");
        liSiSends("下班一起走？", "[{\"channelType\":\"user\",\"channelToken\":\"4\"},{\"channelType\":\"user\",\"channelToken\":\"1\"}]");
        // One poll after both sends brings both messages, and the notice text is the one-to-one
        // message.
        nextPush();
        Notification notice = notice();
        assertEquals("下班一起走？", shadowOf(notice).getContentText());

        app.tap("我的");
        app.tap("menu_alert");
        List<String> texts = app.texts();
        // In the session list a row's latest message sits two entries after its title in the
        // screen's texts.
        assertEquals("今天中午吃饺子吗？", texts.get(texts.indexOf("午餐小分队") + 2));
        // one to one: a row of his own, not the service assistant's (消息助手)
        assertTrue(until(app, () -> app.texts().contains("李四")));
        texts = app.texts();
        assertEquals("下班一起走？", texts.get(texts.indexOf("李四") + 2));
        for (String title : Arrays.asList("午餐小分队", "李四")) {
            // Climbs from the title's text view to the ListView's direct child, so the unread flag
            // is looked up in that row only.
            View row = app.find(title);
            while (!(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            // unread
            assertEquals(title, View.VISIBLE, row.findViewById(R.id.view_new_flag).getVisibility());
        }
        // a chat with him, which his row opens
        app.tap("李四");
        assertEquals(ConversationActivity.class, app.current().getClass());
        texts = app.texts();
        assertTrue(texts.toString(), texts.contains("下班一起走？") && texts.contains("李四"));
        // The one-to-one chat holds only its own channel's message, not the group one.
        assertFalse(texts.contains("今天中午吃饺子吗？"));
    }

    @Test
    public void aPushWhileNoScreenIsInFrontIsNotifiedWithItsSenderAndOpensTheChat() throws Exception {
        app.logon("13800000001");
        // the user leaves the app: as its screen pauses, the message client goes off line
        TaltevoApp.getClientController().disconnect(false);
        liSiSays("在吗？");
        nextPush();
        Notification notice = notice();
        assertEquals("新消息", shadowOf(notice).getContentTitle());
        assertEquals("李四:在吗？", shadowOf(notice).getContentText());
        // Firing the PendingIntent acts as a tap on the notice; settle runs the activity start it
        // causes.
        notice.contentIntent.send();
        app.settle();
        assertEquals(ConversationActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("在吗？"));
    }

    @Test
    public void textShowsInTheConversationAndTheSessionList() throws Exception {
        sessions();
        app.open("zl://conversation/open?type=2&id=9103");
        // Blank input sends nothing, so the sender's name, which heads each bubble, does not
        // appear.
        send("   ");
        assertFalse(app.texts().contains("张三"));
        send("下午三点开会");
        List<String> texts = app.texts();
        // With n texts this compares entries n-4 to n-2, the newest bubble's sender and text and
        // the chat title, leaving out the very last entry.
        assertEquals(Arrays.asList("张三", "下午三点开会", "午餐小分队"), texts.subList(texts.size() - 4, texts.size() - 1));
        app.back();
        texts = app.texts();
        assertEquals("下午三点开会", texts.get(texts.indexOf("午餐小分队") + 2));

        // type=5 opens a one-to-one chat; the list shows it as 吴十.
        app.open("zl://conversation/open?type=5&id=3");
        send("你好");
        app.back();
        texts = app.texts();
        assertEquals("你好", texts.get(texts.indexOf("吴十") + 2));
        // The chat written to last is listed above the older one.
        assertTrue(texts.indexOf("吴十") < texts.indexOf("午餐小分队"));
        app.longPress("吴十");
        app.tap("删除");
        // The delete runs off the main thread, so the test waits for the row to go; the other
        // session stays.
        assertTrue(until(app, () -> !app.texts().contains("吴十")));
        assertTrue(app.texts().contains("午餐小分队"));
    }

    @Test
    public void afterTextSentWithTheKeyboardTheVoiceButtonOpensTheRecorder() throws Exception {
        sessions();
        app.open("zl://conversation/open?type=5&id=3");
        send("你好");
        // With the input empty after the send, the same button switches to voice input.
        app.tap("btn_conversation_input_send");
        assertTrue(app.find("按住 说话").isShown());
    }

    @Test
    public void imageAndVoiceAreUploadedAndSent() throws Exception {
        // Storage is granted up front, so only the camera permission is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        sessions();
        app.open("zl://conversation/open?type=5&id=3");
        app.tap("ibtn_conversation_input_attach");
        // the first tap asks for the camera permission, the next opens the camera
        app.tap("layout_attach_camera");
        app.tap("layout_attach_camera");
        // the camera writes its picture where the screen asked
        ConversationAttachView attach = find(app.current().getWindow().getDecorView(), ConversationAttachView.class);
        FileOutputStream out = new FileOutputStream(attach.getCameraPicturePath());
        // A 40 by 40 PNG stands in for the photo the camera would write.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The first intent sent outside the app is the camera request; a RESULT_OK with no data is
        // delivered back to the chat as the camera would.
        shadowOf(app.current()).receiveResult(app.outsideIntents().remove(0), Activity.RESULT_OK, null);
        // the upload runs on a thread of its own, then the message is sent
        assertTrue(until(app, () -> app.find("message_item_content_progress") != null && !app.find("message_item_content_progress").isShown()));
        // The sent image is shown with a NetworkImageView, not as text.
        assertTrue(app.find("message_item_content") instanceof NetworkImageView);
        // sent: neither sending nor failed
        assertEquals(View.GONE, app.find("message_item_content_progress").getVisibility());
        assertEquals(View.GONE, app.find("message_item_user_sendstatus").getVisibility());
        app.back();
        // The session list previews an image message as [图片].
        assertTrue(app.texts().contains("[图片]"));

        app.open("zl://conversation/open?type=5&id=3");
        // With an empty input the send button opens voice input, as in
        // afterTextSentWithTheKeyboardTheVoiceButtonOpensTheRecorder.
        app.tap("btn_conversation_input_send");
        // the finger holds 按住 说话 for 2.1 s: the recording is uploaded, then sent
        app.hold("按住 说话", 0, 2.1);
        // A 2.1 s hold shows as 2".
        assertTrue(until(app, () -> app.texts().contains("2\"")));
        JsonArray messages = app.stored("messages");
        // The last message the server stored must be of body type AUDIO, which shows that the
        // upload was followed by a send.
        assertTrue(until(app, () -> "AUDIO".equals(messages.get(messages.size() - 1).getAsJsonObject().get("bodyType").getAsString())));
        app.back();
        assertTrue(app.texts().contains("[语音]"));
    }

    @Test
    public void aMessageThatFailedIsResentThenDeleted() throws Exception {
        sessions();
        app.open("zl://conversation/open?type=5&id=3");
        // The harness server's address is kept so it can be put back for the resend.
        String server = "http://127.0.0.1:" + app.server.getPort();
        // Port 1 on localhost has nothing listening, so the send fails and the message is marked
        // failed.
        StaticUtils.setServerBase("http://127.0.0.1:1");
        send("网络断了");
        assertTrue(until(app, () -> app.find("message_item_user_sendstatus").isShown()));

        // Restored before the resend, so the second attempt reaches the server.
        StaticUtils.setServerBase(server);
        app.longPress("message_item_content_parent");
        app.tap("重新发送");
        // A successful resend hides the failed mark again.
        assertTrue(until(app, () -> !app.find("message_item_user_sendstatus").isShown()));
        app.longPress("message_item_content_parent");
        app.tap("删除");
        assertTrue(until(app, () -> !app.texts().contains("网络断了")));
    }

    @Test
    public void olderMessagesLoadAPageOfFifteenAtATime() throws Exception {
        sessions();
        app.open("zl://conversation/open?type=5&id=3");
        // Sixteen messages, one more than the page of fifteen.
        for (int i = 1; i <= 16; i++) {
            send("第" + i + "条");
        }
        // Leaving and reopening makes the chat load its messages from storage, page by page.
        app.back();
        app.open("zl://conversation/open?type=5&id=3");
        ListView list = (ListView) app.find("list_conversation");
        // a time row and the 15 newest
        assertTrue(until(app, () -> list.getAdapter().getCount() == 16));
        // Puts the list at its top, where letting go of a swipe loads older messages.
        list.setSelection(0);
        app.pause();
        // the user's swipe to the top comes to rest
        ReflectionHelpers.<AbsListView.OnScrollListener>getField(list, "mOnScrollListener").onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Of the 16 sent, 15 were shown; the one left, 第1条, comes in as one more row, so 16 rows
        // become 17.
        assertTrue(until(app, () -> list.getAdapter().getCount() == 17));
        assertTrue(app.texts().contains("第1条"));
    }

    /**
     * Searches depth first, checking a view before its children in child order; returns the first
     * view of the class, or null. isInstance is checked before the cast, so the unchecked cast is
     * sound.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> clazz) {
        if (clazz.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), clazz);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
