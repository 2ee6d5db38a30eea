package com.taltevo.android.forum;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.MainActivity;

import org.robolectric.shadows.ShadowInstrumentation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the forum, comment and activity tests: logon, routes, fields, dialogs, results. */
public class P3 {

    public static void logon(AppHarness app, String phone) {
        // a device in use is in touch mode: lists keep no selection that would scroll them
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // the user has allowed the editors' media permissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        app.start(MainActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
        for (int i = 0; i < 50 && !(app.current() instanceof MainActivity); i++) {
            app.settle();
        }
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

    /** Taps the row that shows the text (the text's nearest clickable container). */
    public static void tapRow(AppHarness app, String text) {
        reveal(app, text);
        tapIn(app, app.current().getWindow().getDecorView(), text);
    }

    /** Runs the service that the app started last, as the device would (its result screen then shows). */
    public static void runStartedService(AppHarness app, Class<? extends Service> clazz) {
        // the harness runs started services as the device does
        Activity top = app.current();
        for (int i = 0; i < 20 && app.current() == top; i++) {
            app.settle();
        }
    }

    /** Hands the result of a screen that closed (e.g. after a tap) to the screen that asked for it. */
    public static void deliver(AppHarness app, Activity caller, Activity closed) {
        // the harness hands results back as the device does
        app.settle();
    }

    /** Long-presses the row that shows the text. */
    public static void pressRow(AppHarness app, String text) {
        View v = reveal(app, text);
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        app.settle();
    }

    /**
     * Taps the list item that shows the text; a screen that closes with a result on that tap hands
     * it to the caller (the screen that asked for it).
     */
    public static void tapItem(AppHarness app, Activity caller, String text) {
        Activity top = app.current();
        View v = reveal(app, text);
        if (v == null) {
            throw new IllegalArgumentException("no item " + text + " on " + top.getClass().getSimpleName());
        }
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        app.settle();
    }

    /** The view showing the text; a list is scrolled to it when it lies below the screen's end. */
    private static View reveal(AppHarness app, String text) {
        Activity top = app.current();
        View v = shown(top, text);
        AbsListView scrolled = first(top.getWindow().getDecorView(), AbsListView.class);
        for (int i = 0; v == null && scrolled != null && i < scrolled.getCount(); i++) {
            scrolled.setSelection(i);
            app.settle();
            v = shown(top, text);
        }
        return v;
    }

    private static View shown(Activity activity, String text) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    private static <T> T first(View root, Class<T> type) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** Taps the n-th shown view of the id (0 first). */
    public static void tapNth(AppHarness app, String id, int n) {
        int resId = app.current().getResources().getIdentifier(id, "id", app.current().getPackageName());
        List<View> views = new ArrayList<>();
        collect(app.current().getWindow().getDecorView(), views);
        for (View v : views) {
            if (v.getId() == resId && n-- == 0) {
                v.performClick();
                app.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no " + id);
    }

    /** Taps the view showing the text in the dialog shown last. */
    public static void tapInDialog(AppHarness app, String text) {
        tapIn(app, ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static void tapIn(AppHarness app, View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
                    v = (View) v.getParent();
                }
                if (v.getParent() instanceof AdapterView) {
                    // an item of a list (e.g. a dialog's items)
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else {
                    v.performClick();
                }
                app.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no " + text + " on " + app.current().getClass().getSimpleName());
    }

    /** Presses the positive button of the alert shown last (e.g. a date picker's OK). */
    public static void confirmDialog(AppHarness app) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        app.settle();
    }

    /** Closes the current screen with a result that goes back to the screen that asked for it. */
    public static void finishWithResult(AppHarness app, Activity caller, Intent data) {
        Activity top = app.current();
        top.setResult(Activity.RESULT_OK, data);
        top.finish();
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
