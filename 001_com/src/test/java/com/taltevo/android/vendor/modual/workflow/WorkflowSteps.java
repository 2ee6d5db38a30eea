package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** Steps the P6 tests share: logon, menus, dialogs, popups, list rows, results and another device of a user. */
public final class WorkflowSteps {

    private WorkflowSteps() {
    }

    /** Another device of the user with this phone calls the server: it logs on, then sends the form to the path. */
    public static void callAs(AppHarness app, String phone, String path, String form) throws IOException {
        String base = "http://127.0.0.1:" + app.server.getPort();
        String logon = post(base + "/user/logon", "userIdentifier=" + phone + "&password=" + sha256("123456"), null);
        String token = JsonParser.parseString(logon).getAsJsonObject().getAsJsonObject("response").get("loginToken").getAsString();
        post(base + path, form, token);
    }

    private static String post(String url, String form, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        if (token != null) {
            connection.setRequestProperty("Cookie", "token=" + token);
        }
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks that the current screen shows all these texts, naming what it shows when not. */
    public static void assertShows(AppHarness app, String... texts) {
        List<String> shown = app.texts();
        if (!shown.containsAll(Arrays.asList(texts))) {
            throw new AssertionError(app.current().getClass().getSimpleName() + " shows " + shown);
        }
    }

    /** The texts that the current page of the screen's view pager shows. */
    public static List<String> pageTexts(AppHarness app) {
        ViewPager pager = (ViewPager) app.find("view_pager");
        List<String> out = new ArrayList<>();
        collect(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Logs on as the seeded user with this phone (password 123456) and opens the route from the main screen. */
    public static void open(AppHarness app, String phone, String url) {
        app.start(MainActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
        if (url != null) {
            Router.open(app.current(), url);
            app.settle();
        }
    }

    public static void menu(AppHarness app, String idName) {
        Activity activity = app.current();
        shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        app.settle();
    }

    /** Taps the view with this text in the latest dialog (an alert or a bottom sheet). */
    public static void tapInDialog(AppHarness app, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(find(dialog.getWindow().getDecorView(), text), text);
        app.settle();
    }

    /** Whether the latest dialog shows this text. */
    public static boolean dialogShows(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    /** Taps the row with this text in the latest popup window. */
    public static void tapInPopup(AppHarness app, String text) {
        View root = shadowOf((android.app.Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(find(root, text), text);
        app.settle();
    }

    /** Runs a step after which the current screen finishes with a result, and hands the result to the screen below (the harness doesn't). */
    public static void forResult(AppHarness app, Runnable step) {
        // the harness hands the result back as the device does
        step.run();
        later(app);
    }

    /** Lets the main thread's delayed work run. */
    public static void later(AppHarness app) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.settle();
    }

    /** Taps the view with this text on the current screen, as a list row where it stands in one. */
    public static void tapItem(AppHarness app, String text) {
        View view = find(app.current().getWindow().getDecorView(), text);
        for (int i = 0; i < 50 && view == null; i++) {
            // a list that loads in the background may show later
            later(app);
            view = find(app.current().getWindow().getDecorView(), text);
        }
        click(view, text);
        app.settle();
    }

    private static void click(View view, String text) {
        if (view == null) {
            throw new IllegalArgumentException("no view " + text);
        }
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                // a touch goes to the innermost view that handles clicks
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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
}
