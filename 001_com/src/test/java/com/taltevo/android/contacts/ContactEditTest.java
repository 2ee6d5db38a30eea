/*
 * Exercises adding, editing and deleting members of the enterprise directory as an admin. setUp
 * reaches the directory by signing in and opening it from the home tab. fillNewMember opens
 * ContactEditActivity from the menu and fills in name and phone, leaving the department and the
 * save to each test. Results are read from the latest toast or from texts on screen.
 */
package com.taltevo.android.contacts;

import com.taltevo.android.contacts.activity.ContactEditActivity;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J5.2: an admin adds a member with the department picker, edits one and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class ContactEditTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
        assertTrue(app.waitFor("企业通讯录"));
        app.tap("企业通讯录");
        assertTrue(app.waitFor("孙七"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Asserts that the editor opened, so a broken menu fails here rather than at a later tap.
     */
    private void fillNewMember(String phone) {
        app.menu("menu_add_contact");
        assertEquals(ContactEditActivity.class, app.current().getClass());
        app.type("et_name", "钱九");
        app.type("et_phone", phone);
    }

    @Test
    public void addedMemberWithDepartmentShowsInTheDirectory() {
        fillNewMember("13800000019");
        app.tap("tv_setting_department");
        app.tap("linear_enter_sub_departments");
        app.tap("市场部");
        assertTrue(app.texts().contains("市场部"));
        app.menu("menu_action_add");
        assertEquals("添加成功", app.latestToast());
        assertTrue(app.waitFor("钱九"));
    }

    @Test
    public void formRulesAndATakenPhoneStopTheAdd() {
        // A seven-digit phone number trips the format check first. A well-formed number then hits
        // the department check. Once a department is set, the add is refused with an in-screen
        // error and the editor stays open.
        fillNewMember("1380000");
        app.menu("menu_action_add");
        assertEquals("手机号格式错误", app.latestToast());
        app.type("et_phone", "13800000002");
        app.menu("menu_action_add");
        assertEquals("请设置部门", app.latestToast());
        app.tap("tv_setting_department");
        app.tap("星云信息技术有限公司");
        app.menu("menu_action_add");
        assertEquals(ContactEditActivity.class, app.current().getClass());
        assertNotNull(app.find("手机号已存在"));
    }

    @Test
    public void editedMemberShowsOnTheCardAndADeletedOneLeavesTheList() {
        app.tap("李四");
        // The same edit menu id opens the editor from the contact card and, inside the editor,
        // saves the changes.
        app.menu("menu_action_edit");
        assertEquals("李四", ((android.widget.EditText) app.find("et_name")).getText().toString());
        app.type("et_email", "li.si@example.com");
        app.menu("menu_action_edit");
        assertEquals("保存成功", app.latestToast());
        assertTrue(app.waitFor("li.si@example.com"));

        app.menu("menu_action_edit");
        app.tap("tv_delete_contact");
        app.tap("删除");
        assertEquals("删除成功", app.latestToast());
        assertTrue(app.waitFor("孙七"));
        // the directory's list is sorted again off the main thread
        assertTrue(app.until(() -> !app.texts().contains("李四")));
    }
}
