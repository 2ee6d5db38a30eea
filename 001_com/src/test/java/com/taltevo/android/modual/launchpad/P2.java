package com.taltevo.android.modual.launchpad;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.main.MainActivity;

/** Shared steps of the P2 tests. */
public class P2 {

    /** Starts the app and logs on as user 1 (张三); the main tabs are then on screen. */
    public static void logon(AppHarness app) {
        app.start(MainActivity.class);
        app.type("et_phone", "13800000001");
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
    }
}
