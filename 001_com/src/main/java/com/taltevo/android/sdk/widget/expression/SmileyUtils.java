package com.taltevo.android.sdk.widget.expression;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers for the input bars and their smiley panel.
 */
public class SmileyUtils {
    private static final String PREFERENCES = "smiley_utils";
    private static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    public static void showKeyBoard(Activity activity, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isKeyBoardShow(Activity activity) {
        return isKeyboardShown(activity.getWindow().getDecorView());
    }

    /**
     * The keyboard counts as shown when it hides more than a quarter of the root view. Its height
     * is then remembered for getKeyboardHeight.
     */
    public static boolean isKeyboardShown(View rootView) {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int heightDiff = rootView.getRootView().getHeight() - rect.bottom;
        boolean shown = heightDiff > rootView.getRootView().getHeight() / 4;
        if (shown) {
            rootView.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putInt(KEY_KEYBOARD_HEIGHT, heightDiff).apply();
        }
        return shown;
    }

    /**
     * The last keyboard height seen, or a third of the screen before any was seen.
     */
    public static int getKeyboardHeight(Activity activity) {
        int defaultHeight = activity.getResources().getDisplayMetrics().heightPixels / 3;
        return activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY_KEYBOARD_HEIGHT, defaultHeight);
    }
}
