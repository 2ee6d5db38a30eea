package com.taltevo.android.vendor.modual.newsfeed;

import android.content.Context;
import android.content.Intent;

import com.taltevo.rest.widget.TimeWidgetStyle;

/**
 * The news list of a launchpad news widget: the widget's category, shown in its time style.
 */
public class NewsfeedActivity extends NewsListActivity {

    public static void actionActivity(Context context, Long categoryId, TimeWidgetStyle timeWidgetStyle) {
        Intent intent = new Intent(context, NewsfeedActivity.class);
        if (categoryId != null) {
            intent.putExtra("categoryId", categoryId.longValue());
        }
        if (timeWidgetStyle != null) {
            intent.putExtra("timeWidgetStyle", timeWidgetStyle.getCode());
        }
        context.startActivity(intent);
    }
}
