/*
 * Drives the profile screens through the app harness after logging on as one seeded phone number.
 * Each test opens the user-info row of the 我的 tab, or opens a route, and then checks the shown
 * texts, the data the server stored or the user cache. setUp logs on before every test and
 * tearDown stops the harness, so every test begins with a fresh session.
 */
package com.taltevo.android.user.profile;

import android.Manifest;
import android.app.Activity;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1.3: my profile (avatar, nickname, sex, birthday) and another user's card. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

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
    public void editNicknameSexAndBirthday() {
        app.tap("我的");
        app.tap("layout_user_info");
        Activity profile = app.current();
        app.tap("info_name");
        Activity editor = app.current();
        // With an empty nickname the save action must stay disabled, and the button's state is
        // read straight after typing.
        app.type("editor_text", "");
        assertFalse(app.find("menu_action_save").isEnabled());
        app.type("editor_text", "张小三");
        app.tap("menu_action_save");
        app.settle();
        app.tap("info_sex");
        Activity sex = app.current();
        app.tap("sex_female");
        app.settle();
        app.tap("info_birthday");
        // The month argument is zero-based: 4 is shown as month 05, which is why the expected text
        // is 1991-05-20.
        app.pickDate(1991, 4, 20);
        assertTrue(app.texts().containsAll(Arrays.asList("张小三", "女", "1991-05-20")));
        app.back();
        // Back on the account tab the new nickname must show too, so the edit reaches past the
        // profile page.
        assertTrue(app.texts().contains("张小三"));
    }

    @Test
    public void uploadAnAvatar() throws Exception {
        // The camera permission is granted first so that taking the photo does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.tap("我的");
        app.tap("layout_user_info");
        Activity profile = app.current();
        app.tap("info_portrait");
        Activity picker = app.takePhoto("拍照");
        app.settle();
        // the server keeps the uploaded photo (cs://1/image/<n>, served under /content/<n>) as my avatar, and so does the app
        JsonObject me = app.stored("users").get(0).getAsJsonObject();
        String n = me.get("avatarUri").getAsString().replace("cs://1/image/", "");
        String url = "http://127.0.0.1:" + app.server.getPort() + "/content/" + n;
        assertEquals(url, UserCacheSupport.get(profile).getAvatarUrl());
        // The test fetches the avatar from that URL and checks the first two bytes, 0xFF 0xD8, the
        // JPEG start marker, so the server must serve the photo itself.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void anotherUsersCard() {
        // The route with userId 4 opens another user's card directly, without going through a
        // list.
        Router.open(app.current(), "zl://user/d?userId=4");
        app.settle();
        assertEquals(UserInfoActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("李四", "星河科技园", "市场专员")));
    }
}
