/*
 * Two device helpers: one hands a phone number to the dialer, the other asks the package manager
 * whether a package holds the camera permission.
 */
package com.taltevo.android.support.utils;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class DeviceUtils {

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void call(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // Starting an activity from a non-activity context needs NEW_TASK; an activity context
        // opens the dialer in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With no dialer installed the exception is only printed and nothing opens.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean hasCameraPermission(Context context, String packageName) {
        return context.getPackageManager().checkPermission(Manifest.permission.CAMERA, packageName)
                == PackageManager.PERMISSION_GRANTED;
    }
}
