/*
 * Checks the enterprise contact directory, reached by route. open() signs in with a given phone
 * number, routes to the directory and waits for its list, so each test chooses the account whose
 * rights it needs. Tests check visible texts for the member list, the department tree, search by
 * name and by pinyin, the card's masked phone number and the manage entry that only admins get.
 * The last test checks that leaving the screen unregisters its content observers on the contact
 * cache URI.
 */
package com.taltevo.android.contacts;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5.1: the enterprise contacts directory (department tree, search, admin menu) and a contact's card. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseContactsTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The phone number decides which account is signed in; one test uses a member without admin
     * rights, and the others use the admin.
     */
    private void open(String phone) {
        app.logon(phone);
        Router.open(app.current(), "zl://enterprise/contact");
        app.settle();
        assertTrue(app.waitFor("孙七"));
    }

    @Test
    public void directoryListsMembersAndOpensTheirCard() {
        open("13800000001");
        assertTrue(app.texts().containsAll(Arrays.asList("李四", "市场部", "市场专员", "王五", "未注册", "管理")));
        app.tap("李四");
        assertTrue(app.texts().containsAll(Arrays.asList("李四", "+86 138****0002", "lisi@example.com", "市场部", "发消息")));
    }

    @Test
    public void departmentTreeAndSearchNarrowTheList() {
        open("13800000001");
        app.tap("星云信息技术有限公司");
        app.tap("研发部");
        // The count text confirms that the list narrowed to the chosen department before any names
        // are checked.
        assertTrue(app.waitFor("共3项"));
        assertTrue(app.texts().containsAll(Arrays.asList("王五", "孙七", "张三")));
        assertFalse(app.texts().contains("李四"));
        app.tap("搜索");
        app.type("search_src_text", "王");
        assertTrue(app.waitFor("共1项"));
        assertTrue(app.texts().contains("王五"));
        assertFalse(app.texts().contains("孙七"));
    }

    @Test
    public void searchByPinyinFindsTheMember() {
        open("13800000001");
        app.tap("搜索");
        // A Latin-letter query finds the member through the pinyin of the name, giving the same
        // single result as the search by character.
        app.type("search_src_text", "wang");
        assertTrue(app.waitFor("共1项"));
        assertTrue(app.texts().contains("王五"));
        assertFalse(app.texts().contains("孙七"));
    }

    @Test
    public void memberWithoutAdminRightsHasNoManageMenu() {
        open("13800000002");
        assertFalse(app.texts().contains("管理"));
    }

    @Test
    public void closedDirectoryNoLongerWatchesTheContactCache() {
        open("13800000001");
        app.back();
        // Asks the shadow resolver for any observers still registered on the contact URI after
        // going back; the set must be empty.
        assertTrue(shadowOf(app.current().getContentResolver()).getContentObservers(CacheProvider.CacheUri.CONTACT).isEmpty());
    }
}
