/*
 * Shows text as a short toast, built with the application context rather than the one passed in.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
