/*
 * Checks two contact pickers after signing in. The first is the multi-choice picker started from
 * the new-message menu: it refuses to confirm with nobody chosen and opens ConversationActivity
 * once one contact is ticked. The second is the neighbour list reached from the home tab, which
 * must show only the flats of the building chosen with the switch button.
 */
package com.taltevo.android.contacts;

import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.message.conversation.ui.ConversationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J5.4 (the single-choice picker is in FireButtonTest's transfer): the multi-choice picker of a new chat, neighbours by building from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickersTest {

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
    public void oneContactChosenForANewMessageOpensTheChat() {
        app.tap("我的");
        app.menu("menu_alert");
        app.menu("menu_option_msg_new");
        assertEquals(ContactsMultiChooseActivity.class, app.current().getClass());
        assertTrue(app.waitFor("李四"));
        // Confirming before any contact is ticked leaves a toast asking the user to choose one.
        app.tap("tv_confirm");
        assertEquals("请选择联系人", app.latestToast());
        app.tap("李四");
        app.tap("tv_confirm");
        assertEquals(ConversationActivity.class, app.current().getClass());
    }

    @Test
    public void neighboursOfTheSwitchedBuildingAreListed() {
        assertTrue(app.waitFor("楼栋邻居"));
        app.tap("楼栋邻居");
        app.tap("btn_building_switch");
        assertTrue(app.waitFor("B栋"));
        app.tap("B栋");
        assertTrue(app.waitFor("202"));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("B栋", "201")));
        // Once the switched building's rows have loaded, a flat number from the other building
        // must no longer be listed.
        assertFalse(app.texts().contains("101"));
    }
}
