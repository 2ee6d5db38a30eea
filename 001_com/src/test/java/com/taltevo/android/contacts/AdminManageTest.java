/*
 * Covers the super-admin screen, opened from the menu of the enterprise contact directory. setUp
 * reaches it by signing in, routing to the directory and waiting for its list. Each test checks
 * its outcome through the latest toast and the item-count text, waiting for the count before
 * reading the list.
 */
package com.taltevo.android.contacts;

import com.taltevo.android.contacts.activity.AdminManageActivity;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J5.3: the super admins: list, add, delete and transfer. */
@RunWith(RobolectricTestRunner.class)
public class AdminManageTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        Router.open(app.current(), "zl://enterprise/contact");
        app.settle();
        assertTrue(app.waitFor("孙七"));
        app.menu("menu_manage_admin");
        assertEquals(AdminManageActivity.class, app.current().getClass());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void addedAdminIsListedAndCanBeDeleted() {
        // The starting list holds exactly one admin, with its transfer action, and the count text
        // says one item.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("张三", "移交", "共1项")));
        app.menu("menu_action_add");
        assertTrue(app.waitFor("李四"));
        app.tap("李四");
        app.tap("tv_confirm");
        assertEquals("添加成功", app.latestToast());
        assertTrue(app.waitFor("共2项"));
        assertTrue(app.texts().contains("李四"));

        // The trash icon and the delete button of the dialog remove the admin added above, so the
        // count drops back to one.
        app.tap("iv_trash");
        app.tap("删除");
        assertEquals("删除成功", app.latestToast());
        assertTrue(app.waitFor("共1项"));
        assertFalse(app.texts().contains("李四"));
    }

    @Test
    public void transferHandsTheRoleOverAndDropsTheAdminMenu() {
        app.tap("tv_trans");
        assertTrue(app.waitFor("李四"));
        app.tap("李四");
        app.tap("移交");
        assertEquals("移交成功", app.latestToast());
        // After the transfer the directory shows again, and the signed-in user no longer has the
        // manage entry.
        assertTrue(app.waitFor("孙七"));
        assertFalse(app.texts().contains("管理"));
    }
}
