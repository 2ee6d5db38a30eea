/*
 * Screen width and dp-to-pixel conversion from the context's display metrics.
 */
package com.taltevo.android.sdk.widget.utils;

import android.content.Context;

public class WidgetUtils {

    public static int displayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds: 3dp at density 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
