/*
 * Builds the color theme for a building section list. A selected row gets a transparent background
 * and the same text color as an unselected row.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.BuildingSectionList;

public class EnterpriseUtil {

    /**
     * The project list in the rank style of CityUtil: a selected row looks like any other row.
     */
    public static BuildingSectionList createSectionListRank(Context context) {
        BuildingSectionList theme = new BuildingSectionList();
        theme.listBackgroundColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        // Zero is fully transparent in ARGB, so unselected rows show the list background.
        theme.defaultItemColor = 0;
        theme.defaultTextColor = ContextCompat.getColor(context, R.color.sdk_color_008);
        theme.selectedItemColor = ContextCompat.getColor(context, android.R.color.transparent);
        // The selected text color equals the default one, so selection does not change how the
        // text looks.
        theme.selectedTextColor = ContextCompat.getColor(context, R.color.sdk_color_008);
        return theme;
    }
}
