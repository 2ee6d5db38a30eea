/*
 * A round image button that gets a default blue oval background unless the layout sets one, and
 * that toggles its visibility through show and hide. show can play an animation, which
 * setShowAnimation must store beforehand.
 */
package com.taltevo.android.sdk.widget.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.animation.Animation;

/**
 * Round action button that can be shown and hidden, with an optional show animation.
 */
public class FloatingActionButton extends AppCompatImageButton {
    private Animation mShowAnimation;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background attribute in the android namespace wins, so the oval is built only when it
        // is absent. The one-argument constructor passes null attrs, so it always gets the oval.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#1ea9ff"));
            setBackground(circle);
        }
    }

    public void setShowAnimation(Animation showAnimation) {
        mShowAnimation = showAnimation;
    }

    public void show(boolean animate) {
        // Returning early on a visible button keeps repeated calls from restarting the show
        // animation.
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        if (animate && mShowAnimation != null) {
            startAnimation(mShowAnimation);
        }
    }

    /**
     * Hides at once; there is no hide animation.
     */
    public void hide(boolean animate) {
        // Stops any show animation still running, so the button vanishes immediately instead of
        // finishing the animation first.
        clearAnimation();
        setVisibility(GONE);
    }
}
