/*
 * Makes the activity's content lay out under the status bar, with the behaviour depending on the
 * Android version.
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/** Lets the main screen draw under a see-through status bar. */
public class StatusBarCompat {

    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The flag only picks the bar colour: transparent lets content show through, black
            // keeps a solid bar.
            activity.getWindow().setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : Color.BLACK);
            // LAYOUT_FULLSCREEN puts content under the status bar; LAYOUT_STABLE keeps insets
            // steady when system bars change.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the system translucent flag is the only option, so hideStatusBarBackground
            // has no effect there; older versions get no change.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
