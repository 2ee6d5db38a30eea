package com.taltevo.android.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the forum, comment and activity tests: logon, routes, fields, dialogs, results. */
public class P3 {

    public static void logon(AppHarness app, String phone) {
        app.start(MainActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
    }

    public static void open(AppHarness app, String url) {
        Router.open(app.current(), url);
        app.settle();
    }

    /** The text fields of the current screen, in layout order. */
    public static List<EditText> fields(AppHarness app) {
        List<View> views = new ArrayList<>();
        collect(app.current().getWindow().getDecorView(), views);
        List<EditText> out = new ArrayList<>();
        for (View v : views) {
            if (v instanceof EditText) {
                out.add((EditText) v);
            }
        }
        return out;
    }

    /** Taps the view showing the text in the dialog shown last. */
    public static void tapInDialog(AppHarness app, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                app.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no " + text + " in the dialog");
    }

    /** Closes the current screen with a result that goes back to the screen that asked for it. */
    public static void finishWithResult(AppHarness app, Activity caller, Intent data) {
        Activity top = app.current();
        top.setResult(Activity.RESULT_OK, data);
        top.finish();
        shadowOf(caller).receiveResult(top.getIntent(), Activity.RESULT_OK, data);
        app.settle();
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
