package com.taltevo.android.vendor.modual.park;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app after a logon of a seeded user, with waits for the stand-in server's answers (shared by the P8 tests). */
public class LoggedOnApp {

    public final AppHarness app = new AppHarness();

    public LoggedOnApp(String phone) {
        app.start(MainActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
        until(() -> app.current() instanceof MainActivity && app.texts().contains("首页"));
    }

    /** Opens a route from the current screen. */
    public void open(String route) {
        Router.open(app.current(), route);
        app.settle();
    }

    /** Settles the app until the condition holds: an answer may come after a settled moment. */
    public void until(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            app.settle();
        }
    }

    public void shows(Class<?> screen, String... texts) {
        until(() -> app.current().getClass() == screen && app.texts().containsAll(Arrays.asList(texts)));
        assertEquals(screen, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(texts)));
    }

    /** The screen shows a text that holds the part. */
    public void showsPart(Class<?> screen, String part) {
        until(() -> app.current().getClass() == screen && app.texts().stream().anyMatch(t -> t.contains(part)));
        assertEquals(screen, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains(part)));
    }

    public void toast(String text) {
        until(() -> text.equals(app.latestToast()));
        assertEquals(text, app.latestToast());
    }

    /** Taps a view again after the app's click debounce (350 ms of wall time per view). */
    public void tapAgain(String target) throws InterruptedException {
        Thread.sleep(400);
        app.tap(target);
    }

    /** Taps the view and returns the message of the dialog that this opens. */
    public String tapForDialog(String target) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        tapAgain(target);
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the item of the latest dialog that shows the text. */
    public void tapInDialog(String text) {
        View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no " + text + " in the dialog", item != null);
        item.performClick();
        app.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }
}
