package com.taltevo.android.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Menu;

import java.lang.reflect.Method;

public class ToolBarUtils {

    public static Drawable getNavigationBackDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
    }

    /** Shows the icons of the overflow menu's items too. */
    public static void setOptionalIconsVisible(Menu menu) {
        try {
            Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            method.setAccessible(true);
            method.invoke(menu, true);
        } catch (ReflectiveOperationException e) {
            // a menu without that option keeps its icons hidden
        }
    }
}
