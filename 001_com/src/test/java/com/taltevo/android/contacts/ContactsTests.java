package com.taltevo.android.contacts;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.main.MainActivity;

/** Logon through the launcher, shared by the contacts and family tests. */
public class ContactsTests {

    public static void logon(AppHarness app, String phone) {
        app.start(MainActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
    }
}
