package com.taltevo.android.user.account;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.main.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the P1 tests. */
public class P1 {

    /** Starts the app and logs on as user 1 (张三); the main tabs are then on screen. */
    public static void logon(AppHarness app) {
        app.start(MainActivity.class);
        app.type("et_phone", "13800000001");
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
    }

    /** Taps as a finger would where a list row has its own click listener: the nearest clickable view takes the tap. */
    public static void press(AppHarness app, String target) {
        View v = app.find(target);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        app.settle();
    }

    /** Hands the result that a finished screen set back to the screen that opened it. */
    public static void result(AppHarness app, Activity child, Activity caller) {
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.settle();
    }
}
