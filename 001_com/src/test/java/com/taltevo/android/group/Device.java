package com.taltevo.android.group;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the P4 tests share: a seeded user's logon, routes, rows and dialogs, and the device's part that the harness
 * leaves out (started services, results of finished screens, passing time).
 */
public final class Device {

    private static final List<String> SERVICES = Arrays.asList("com.taltevo.android.services.DataSync",
            "com.taltevo.android.group.services.JoinGroupByQRCodeService", "com.taltevo.android.message.group.GroupMemberSyncServices");

    public static void logon(AppHarness app, String phone) {
        freshCache();
        app.start(MainActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
        for (int i = 0; i < 50 && !(app.current() instanceof MainActivity); i++) {
            // the first answer of a test can take longer than the harness waits
            sleep(app, 200);
        }
    }

    /**
     * The cache database of this test: CacheDBHelper keeps its first instance in a static field, which outlives the
     * application of an earlier test in the same JVM (and the provider of this test took it up).
     */
    static void freshCache() {
        try {
            Field instance = CacheDBHelper.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            Application a = RuntimeEnvironment.getApplication();
            ContentProviderClient client = a.getContentResolver().acquireContentProviderClient(CacheProvider.CacheUri.CONVERSATION_MESSAGE);
            Field helper = CacheProvider.class.getDeclaredField("cacheDBHelper");
            helper.setAccessible(true);
            helper.set(client.getLocalContentProvider(), CacheDBHelper.getInstance(a));
            client.release();
            // so does the file provider's map of roots, which name an earlier test's folders
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void open(AppHarness app, String url) {
        Router.open(app.current(), url);
        app.settle();
    }

    /** Runs the services that the app started (each on its own worker, as an IntentService does) and lets time pass. */
    @SuppressWarnings("unchecked")
    public static void runServices(AppHarness app) throws Exception {
        Application a = RuntimeEnvironment.getApplication();
        // the harness runs started services as the device does
        later(app);
    }

    /** Lets a second pass, so that delayed work of the main thread runs. */
    public static void later(AppHarness app) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.settle();
    }

    static void sleep(AppHarness app, long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        app.settle();
    }

    /** Does what finishes the current screen with a result, and hands the result to the screen below (the harness doesn't). */
    public static void forResult(AppHarness app, Runnable action) {
        Activity done = app.current();
        action.run();
        for (int i = 0; i < 25 && app.current() == done; i++) {
            sleep(app, 200);
        }
        // the harness hands the result back as the device does
        app.settle();
    }

    public static void tapForResult(final AppHarness app, final String target) {
        forResult(app, new Runnable() {
            @Override
            public void run() {
                app.tap(target);
            }
        });
    }

    /** Taps the row of a list, or the clickable view, that shows text on the current screen. */
    public static void tapItem(AppHarness app, String text) {
        click(app.current().getWindow().getDecorView(), text);
        app.settle();
    }

    /** Taps what shows text in the dialog on top. */
    public static void tapInDialog(AppHarness app, String text) {
        // a frame passes, so that the dialog's list is laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), text);
        app.settle();
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            java.util.List<String> t = new java.util.ArrayList<>();
            dbg(root, t);
            throw new IllegalArgumentException("nothing shows " + text + " in " + t);
        }
        for (View v = view; ; v = (View) v.getParent()) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners() || !(parent instanceof View)) {
                v.performClick();
                return;
            }
        }
    }

    private static void dbg(View view, java.util.List<String> t) {
        t.add(view.getClass().getSimpleName() + (view instanceof TextView ? ":" + ((TextView) view).getText() : "") + (view.getVisibility() == View.VISIBLE ? "" : "/h"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dbg(((ViewGroup) view).getChildAt(i), t);
            }
        }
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
