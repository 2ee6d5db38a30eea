package com.taltevo.android.tools;

import android.support.v4.widget.DrawerLayout;

import java.lang.reflect.Field;

public class DrawerLayoutUtils {

    /** Lets the drawer open to within margin pixels of the far edge. */
    public static void setMinDrawerMargin(DrawerLayout drawerLayout, int margin) {
        try {
            Field field = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            field.setAccessible(true);
            field.setInt(drawerLayout, margin);
        } catch (ReflectiveOperationException e) {
            // the support library keeps its default margin
        }
    }
}
