/*
 * Shows short toasts through the application context; the int form looks up the string resource
 * first.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the network layer.
 */
public class ToastManager {

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
