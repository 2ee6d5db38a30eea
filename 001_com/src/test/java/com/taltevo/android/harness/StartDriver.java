package com.taltevo.android.harness;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taltevo.android.plugin.accesscontrol.NearbyLock;
import com.taltevo.android.plugin.wifi.CommunityWifi;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device for README's start command (not a test): starts the stand-in server and the app from
 * its launcher, or from -Droute=zl://... or -Dactivity=&lt;class&gt;, then plays -Dsteps (";"-separated,
 * the forms are listed in README) and after each step prints the screen's texts, the dialog's or
 * popup's texts, the latest toast, the page a page view loaded and what was asked of other apps, and writes screens/step-N.png.
 * It starts and stops the app as the tests do (TestTaltevoApp, AppHarness).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the screen its pictures show (720 x 1280 px)
@Config(qualifiers = "w720dp-h1280dp")
public class StartDriver {

    /** target, optional #n (the n-th of several, 0 first), optional =value */
    private static final Pattern TARGET = Pattern.compile("([^=#]+?)(?:#(\\d+))?(?:=(.*))?");

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // the phone's surroundings: the park's door locks in Bluetooth range, on the community Wi-Fi
        NearbyLock.installDefault();
        CommunityWifi.join("XingHe-Park");
        AppHarness app = new AppHarness();
        try {
            String route = System.getProperty("route", "");
            String activity = System.getProperty("activity", "");
            if (!route.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(route));
                intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
                app.start(MainActivity.class, intent);
            } else if (!activity.isEmpty()) {
                app.start((Class<? extends Activity>) Class.forName(activity));
            } else {
                app.start(MainActivity.class);
            }
            show(app, 0, "start");
            String[] steps = System.getProperty("steps", "").split(";");
            for (int i = 0; i < steps.length; i++) {
                String step = steps[i].trim();
                if (step.isEmpty()) {
                    continue;
                }
                play(app, step);
                // the user allows the system's request to turn Bluetooth on
                NearbyLock.answerEnableRequest(app);
                show(app, i + 1, step);
            }
        } finally {
            app.stop();
            NearbyLock.reset();
        }
    }

    private static void play(AppHarness app, String step) throws Exception {
        int colon = step.indexOf(':');
        String kind = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        Matcher m = TARGET.matcher(arg);
        String target = m.matches() ? m.group(1) : arg;
        int n = m.matches() && m.group(2) != null ? Integer.parseInt(m.group(2)) : 0;
        String value = m.matches() ? m.group(3) : null;
        switch (kind) {
            case "back":
                app.back();
                break;
            case "swipe":
                app.swipe();
                break;
            case "pause":
                app.pause();
                break;
            case "logon":
                app.signIn(arg);
                break;
            case "tap":
                app.tap(target, n);
                break;
            case "type":
                app.type(target, n, value == null ? "" : value);
                break;
            case "slide":
                app.slide(target, n);
                break;
            case "hold":
                app.hold(target, n, value == null ? 3 : Double.parseDouble(value));
                break;
            case "pull":
                app.pull(target, n);
                break;
            case "date":
                String[] day = arg.split("-");
                app.pickDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
                break;
            case "long":
                app.longPress(arg);
                break;
            case "menu":
                app.menu(arg);
                break;
            case "key":
                app.keyAction(target, value);
                break;
            case "open":
                app.open(arg);
                break;
            case "scan":
                app.scan(arg);
                break;
            case "photo":
                app.takePhoto(arg);
                break;
            case "wait":
                app.waitFor(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step + " (see README: Start the app)");
        }
    }

    private static void show(AppHarness app, int n, String step) throws Exception {
        File png = new File(System.getProperty("screens", "screens"), "step-" + n + ".png");
        if (app.current() == null) {
            System.out.println("== step " + n + " (" + step + "): no screen (the app has closed its last one)");
            return;
        }
        System.out.println("== step " + n + " (" + step + "): " + app.current().getClass().getSimpleName());
        System.out.println("   texts: " + app.texts());
        List<String> dialog = app.dialogTexts();
        if (!dialog.isEmpty()) {
            System.out.println("   dialog: " + dialog);
        }
        System.out.println("   toast: " + app.latestToast());
        if (app.webView() != null) {
            System.out.println("   page: " + shadowOf(app.webView()).getLastLoadedUrl());
        }
        for (Intent intent : app.outsideIntents()) {
            System.out.println("   asked of another app: " + intent);
        }
        app.outsideIntents().clear();
        app.screenshot(png);
        System.out.println("   png: " + png.getAbsolutePath());
    }
}
