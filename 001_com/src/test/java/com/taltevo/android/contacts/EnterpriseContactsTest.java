package com.taltevo.android.contacts;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** J5.1: the enterprise contacts directory and a contact's card. */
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

    @Test
    public void directoryListsMembersAndOpensTheirCard() {
        ContactsTests.logon(app, "13800000001");
        System.out.println("OPEN " + Router.open(app.current(), "zl://enterprise/contact") + " " + app.current());
        app.settle();
        System.out.println("CUR " + app.current());
        System.out.println("TEXTS " + app.texts());
        assertTrue(app.texts().contains("李四"));
        app.tap("李四");
        System.out.println("TEXTS " + app.texts());
        assertTrue(app.texts().contains("13800000002"));
    }
}
