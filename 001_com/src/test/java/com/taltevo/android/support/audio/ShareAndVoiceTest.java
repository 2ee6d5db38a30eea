/*
 * Runs two paths through the app harness on a screen 800dp tall. One opens a news item, shares it
 * from the menu, and reads the share title back by reflection from the sharing service's entity.
 * The other opens group conversation 9103, switches to voice input, holds the record button twice
 * and checks that the last stored message is audio.
 */
package com.taltevo.android.support.audio;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.harness.AppHarness;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J10.4: a news item shared to WeChat; a voice message held, recorded and sent in a group chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ShareAndVoiceTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aNewsItemIsSharedToWeChat() {
        app.tap("园区快讯");
        app.tap("冬季供暖时间及报修电话");
        app.menu("menu_share");
        assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("朋友圈"));
        app.tap("微信好友");
        // The fields entity and then shareContent are read by name, so renaming either field
        // breaks this line only at runtime.
        Object content = ReflectionHelpers.getField(ReflectionHelpers.getField(UMServiceFactory.getUMSocialService("andoid_post_share"), "entity"), "shareContent");
        assertEquals("冬季供暖时间及报修电话", ReflectionHelpers.<String>getField(content, "title"));
    }

    @Test
    public void aHeldVoiceRecordingIsSent() {
        app.open("zl://conversation/open?type=2&id=9103");
        app.tap("btn_conversation_input_send");
        // the first press asks for the storage permission, which the user grants; the second records
        app.hold("按住 说话", 0, 2.1);
        app.hold("按住 说话", 0, 2.1);
        // The server's stored list of messages; its last entry is the one just sent.
        JsonArray messages = app.stored("messages");
        JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals(last.toString(), "AUDIO", last.get("bodyType").getAsString());
    }
}
