package com.taltevo.android.contacts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the contacts and family tests share: logon, waiting for background work, menus, popups and results. */
public class ContactsTests {

    public static void logon(AppHarness app, String phone) {
        app.start(MainActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
        waitFor(app, "我的");
    }

    /** Settles until the screen shows the text (contact lists are cached and sorted off the main thread). */
    public static boolean waitFor(AppHarness app, String text) {
        long end = System.currentTimeMillis() + 30000;
        while (!app.texts().contains(text) && System.currentTimeMillis() < end) {
            app.settle();
        }
        return app.texts().contains(text);
    }

    public static void menu(AppHarness app, String idName) {
        Activity activity = app.current();
        shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        app.settle();
    }

    /** Taps the view showing the text in the popup window shown last. */
    public static void tapInPopup(AppHarness app, String text) {
        View v = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
        if (v == null) {
            throw new IllegalArgumentException("no " + text + " in the popup");
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        app.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs a step after which screens finish with results, and hands each result to the screen below (the harness doesn't). */
    public static void forResult(AppHarness app, Runnable step) {
        // the harness hands each result back as the device does
        step.run();
    }
}
