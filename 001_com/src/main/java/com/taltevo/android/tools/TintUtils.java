/*
 * Tints a mutated, wrapped copy of the drawable so that the tint does not spread to other
 * drawables sharing its state.
 */
package com.taltevo.android.tools;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class TintUtils {

    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
