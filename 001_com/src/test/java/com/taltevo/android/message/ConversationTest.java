package com.taltevo.android.message;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.taltevo.android.R;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.message.conversation.ui.ConversationAttachView;
import com.taltevo.android.push.PushService;
import com.taltevo.android.support.audio.RecordButton;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4.3: session list and conversation: send text, image, voice; pages; resend; delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ConversationTest {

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
        app.type("et_conversation_input_content", text);
        ((EditText) app.find("et_conversation_input_content")).onEditorAction(EditorInfo.IME_ACTION_SEND);
        app.settle();
    }

    private void sessions() {
        app.logon("13800000001");
        app.tap("我的");
        app.tap("menu_alert");
    }

    @Test
    public void textShowsInTheConversationAndTheSessionList() throws Exception {
        sessions();
        assertFalse(app.texts().contains("午餐小分队"));
        app.open("zl://conversation/open?type=2&id=9103");
        send("   ");
        assertFalse(app.texts().contains("张三"));
        send("下午三点开会");
        List<String> texts = app.texts();
        assertEquals(Arrays.asList("张三", "下午三点开会", "午餐小分队"), texts.subList(texts.size() - 4, texts.size() - 1));
        assertEquals(View.GONE, app.find("message_item_user_sendstatus").getVisibility());
        app.back();
        texts = app.texts();
        assertEquals("下午三点开会", texts.get(texts.indexOf("午餐小分队") + 2));

        app.open("zl://conversation/open?type=5&id=3");
        send("你好");
        app.back();
        texts = app.texts();
        assertEquals("你好", texts.get(texts.indexOf("吴十") + 2));
        assertTrue(texts.indexOf("吴十") < texts.indexOf("午餐小分队"));
        ListView list = (ListView) app.find("fragment_main_note_listview");
        View row = app.find("吴十");
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        app.settle();
        app.tap("删除");
        app.pause();
        assertFalse(app.texts().contains("吴十"));
        assertTrue(app.texts().contains("午餐小分队"));
    }

    /** 李四's phone: logs on and says something in the lunch group that he and 张三 are in. */
    private void liSiSays(String text) throws Exception {
        String base = "http://127.0.0.1:" + app.server.getPort();
        StringBuilder digest = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest("123456".getBytes(StandardCharsets.UTF_8))) {
            digest.append(String.format("%02x", b));
        }
        String logon = post(base + "/user/logon", "userIdentifier=13800000002&password=" + digest, null);
        String token = JsonParser.parseString(logon).getAsJsonObject().getAsJsonObject("response").get("loginToken").getAsString();
        post(base + "/user/sendMessage", "appId=1&bodyType=TEXT&body=" + URLEncoder.encode(text, "UTF-8")
                + "&channels=" + URLEncoder.encode("[{\"channelType\":\"group\",\"channelToken\":\"9103\"}]", "UTF-8"), token);
    }

    private static String post(String url, String form, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        if (token != null) {
            connection.setRequestProperty("Cookie", "token=" + token);
        }
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void aMessageThatLiSiSendsReachesZhangSansSessionsConversationAndNotice() throws Exception {
        app.logon("13800000001");
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        app.settle();
        liSiSays("今天中午吃饺子吗？");
        // the push service asks again after its interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        app.settle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getNotification(2);
        assertEquals("今天中午吃饺子吗？", shadowOf(notice).getContentText());

        app.tap("我的");
        app.tap("menu_alert");
        List<String> texts = app.texts();
        assertEquals(texts.toString(), "今天中午吃饺子吗？", texts.get(texts.indexOf("午餐小分队") + 2));
        View row = app.find("午餐小分队");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_new_flag).getVisibility());
        app.back();

        notice.contentIntent.send();
        app.settle();
        texts = app.texts();
        assertTrue(texts.toString(), texts.contains("今天中午吃饺子吗？"));
        assertTrue(texts.contains("中午去B栋食堂试试新开的川菜窗口？"));
    }

    @Test
    public void imageAndVoiceAreUploadedAndSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        sessions();
        app.open("zl://conversation/open?type=5&id=3");
        app.tap("ibtn_conversation_input_attach");
        app.tap("layout_attach_camera");
        ConversationAttachView attach = find(app.current().getWindow().getDecorView(), ConversationAttachView.class);
        FileOutputStream out = new FileOutputStream(attach.getCameraPicturePath());
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(app.current()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        app.pause();
        assertTrue(app.find("message_item_content") instanceof NetworkImageView);
        // sent: neither sending nor failed
        assertEquals(View.GONE, app.find("message_item_content_progress").getVisibility());
        assertEquals(View.GONE, app.find("message_item_user_sendstatus").getVisibility());
        app.back();
        assertTrue(app.texts().contains("[图片]"));

        app.open("zl://conversation/open?type=5&id=3");
        app.tap("btn_conversation_input_send");
        RecordButton record = (RecordButton) app.find("btn_conversation_input_voice");
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(2100);
        // the microphone: what it heard goes to the file that the recorder writes
        Field file = RecordButton.class.getDeclaredField("mFileName");
        file.setAccessible(true);
        FileOutputStream voice = new FileOutputStream((String) file.get(record));
        voice.write(new byte[]{1, 2, 3, 4});
        voice.close();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 2100, MotionEvent.ACTION_UP, 10, 10, 0));
        app.pause();
        assertTrue(app.texts().contains("2\""));
        app.back();
        assertTrue(app.texts().contains("[语音]"));
    }

    @Test
    public void aMessageThatFailedIsResentThenDeleted() throws Exception {
        sessions();
        app.open("zl://conversation/open?type=2&id=9103");
        String server = "http://127.0.0.1:" + app.server.getPort();
        StaticUtils.setServerBase("http://127.0.0.1:1");
        send("网络断了");
        app.pause();
        assertEquals(View.VISIBLE, app.find("message_item_user_sendstatus").getVisibility());

        StaticUtils.setServerBase(server);
        app.find("message_item_content_parent").performLongClick();
        app.tap("重新发送");
        app.pause();
        assertEquals(View.GONE, app.find("message_item_user_sendstatus").getVisibility());
        app.find("message_item_content_parent").performLongClick();
        app.tap("删除");
        app.pause();
        assertFalse(app.texts().contains("网络断了"));
    }

    @Test
    public void olderMessagesLoadAPageOfFifteenAtATime() throws Exception {
        sessions();
        app.open("zl://conversation/open?type=2&id=9103");
        for (int i = 1; i <= 16; i++) {
            send("第" + i + "条");
        }
        app.back();
        app.open("zl://conversation/open?type=2&id=9103");
        ListView list = (ListView) app.find("list_conversation");
        // a time row and the 15 newest
        assertEquals(16, list.getAdapter().getCount());
        list.setSelection(0);
        // the user's swipe to the top comes to rest
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        app.pause();
        assertEquals(17, list.getAdapter().getCount());
        assertTrue(app.texts().contains("第1条"));
    }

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
