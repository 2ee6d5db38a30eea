package com.taltevo.android.harness;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taltevo.android.vendor.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The device for README's start command (not a test): starts the stand-in server and the app from
 * its launcher, or from -Droute=zl://... or -Dactivity=&lt;class&gt;, then plays -Dsteps (";"-separated:
 * tap:&lt;id or text&gt;, type:&lt;id&gt;=&lt;text&gt;, back) and after each step prints the screen's texts and
 * writes screens/step-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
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
                if (step.equals("back")) {
                    app.back();
                } else if (step.startsWith("tap:")) {
                    app.tap(step.substring(4));
                } else if (step.startsWith("type:")) {
                    String[] parts = step.substring(5).split("=", 2);
                    app.type(parts[0], parts[1]);
                }
                show(app, i + 1, step);
            }
        } finally {
            app.stop();
        }
    }

    private static void show(AppHarness app, int n, String step) throws Exception {
        File png = new File(System.getProperty("screens", "screens"), "step-" + n + ".png");
        System.out.println("== step " + n + " (" + step + "): " + app.current().getClass().getSimpleName());
        System.out.println("   texts: " + app.texts());
        System.out.println("   toast: " + app.latestToast());
        app.screenshot(png);
        System.out.println("   png: " + png.getAbsolutePath());
    }
}
