package com.taltevo.android.harness;

import android.graphics.Rect;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's soft keyboard over a screen (robolectric.properties names it for the windows' decor views): while
 * the input method shows (asked by the app, or by a touch on a field), it covers the lower part of the screen, so
 * the window's visible frame ends above it.
 */
@Implements(className = "com.android.internal.policy.DecorView")
public class SoftKeyboard extends ShadowViewGroup {

    @Override
    protected void getWindowVisibleDisplayFrame(Rect outRect) {
        super.getWindowVisibleDisplayFrame(outRect);
        if (shadowOf(AppHarness.keyboard()).isSoftInputVisible()) {
            outRect.bottom -= outRect.height() * 2 / 5;
        }
    }
}
