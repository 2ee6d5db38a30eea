/*
 * Shows short or long toasts through the application context. The int overloads resolve the string
 * on the calling thread, then showOnMainThread runs the toast at once on the main thread or posts
 * it to a main-looper Handler otherwise. show and toast are aliases of the short toast.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts of the app. A caller off the main thread (a service's worker) has its toast shown on the
 * main thread.
 */
public class ToastManager {

    public static void showToastShort(Context context, String text) {
        showOnMainThread(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, int resId) {
        showToastShort(context, context.getString(resId));
    }

    public static void showToastLong(Context context, String text) {
        showOnMainThread(context, text, Toast.LENGTH_LONG);
    }

    private static void showOnMainThread(Context context, final String text, final int duration) {
        final Context appContext = context.getApplicationContext();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, duration).show();
            }
        };
        // A thread with no looper gets null from myLooper, which never equals the main looper, so
        // its toast is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showToastLong(Context context, int resId) {
        showToastLong(context, context.getString(resId));
    }

    public static void show(Context context, String text) {
        showToastShort(context, text);
    }

    public static void show(Context context, int resId) {
        showToastShort(context, resId);
    }

    public static void toast(Context context, String text) {
        showToastShort(context, text);
    }

    public static void toast(Context context, int resId) {
        showToastShort(context, resId);
    }
}
