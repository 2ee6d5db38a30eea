package com.taltevo.android.user.account;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.vendor.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the P1 tests. */
public class P1 {

    /** Starts the app and logs on as user 1 (张三); the main tabs are then on screen. */
    public static void logon(AppHarness app) {
        logon(app, "13800000001");
    }

    /** Starts the app and logs on with a seeded phone (password 123456). */
    public static void logon(AppHarness app, String phone) {
        app.start(MainActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
        // on a busy machine the data sync after logon may outlast one settle
        for (int i = 0; i < 20 && !app.texts().contains("我的"); i++) {
            app.settle();
        }
    }

    /** Signs a new user up from the logon screen; the new user has no community yet, so the community chooser is then on screen. */
    public static void signUp(AppHarness app, String phone, String nickName) {
        app.start(MainActivity.class);
        app.tap("tv_regist");
        app.type("et_phone", phone);
        app.tap("btn_vcode_triggle");
        app.type("et_vcode", "123456");
        app.type("et_password", "abc12345");
        app.tap("btn_sign_up");
        Activity complete = app.current();
        app.type("et_nick_name", nickName);
        app.tap("btn_confirm");
        result(app, complete, app.current());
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

    /**
     * Runs the data syncs that the app started, as the device does: the IntentService's work on a thread of its own
     * while the main thread goes on (the harness starts activities only).
     */
    public static void runDataSync(AppHarness app) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        final Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        for (Intent intent; (intent = shadowOf(application).getNextStartedService()) != null; ) {
            if (!"com.taltevo.android.chuneng.park.localaction.data_sync".equals(intent.getAction())) {
                continue;
            }
            final Intent work = intent;
            final DataSync service = Robolectric.buildIntentService(DataSync.class, work).create().get();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        handle.invoke(service, work);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
            thread.start();
            while (thread.isAlive()) {
                ShadowLooper.idleMainLooper();
                thread.join(10);
            }
        }
        app.settle();
    }

    /** Taps a view (by id name or text) inside the list row that shows rowText. */
    public static void tapInRow(AppHarness app, String rowText, String target) {
        View row = app.find(rowText);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        int id = row.getResources().getIdentifier(target, "id", row.getContext().getPackageName());
        View v = id == 0 ? null : row.findViewById(id);
        v.performClick();
        app.settle();
    }

    /**
     * Taps the camera item of a picture dialog and plays the camera: writes a picture to the file the screen asked for
     * and hands back RESULT_OK. Returns the screen that asked for the photo.
     */
    public static Activity takePhoto(AppHarness app, String cameraItem) throws Exception {
        return app.takePhoto(cameraItem);
    }

    /** Types into the input that sits beside a label (a form field). */
    public static void typeAfter(AppHarness app, String label, String text) {
        ViewGroup field = (ViewGroup) app.find(label).getParent();
        for (int i = 0; i < field.getChildCount(); i++) {
            if (field.getChildAt(i) instanceof EditText) {
                ((EditText) field.getChildAt(i)).setText(text);
            }
        }
        app.settle();
    }

    /** Hands the result that a finished screen set back to the screen that opened it. */
    public static void result(AppHarness app, Activity child, Activity caller) {
        // the harness hands results back as the device does
        app.settle();
    }
}
