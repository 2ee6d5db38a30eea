/*
 * Builds a CitySectionList colour theme in a ranking-list style. The public method resolves
 * colours from resources through ContextCompat and passes them to a private helper, which copies
 * each one into the matching field of a new CitySectionList, so every call returns its own object.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.CitySectionList;

public class CityUtil {

    private static final String TAG = CityUtil.class.getSimpleName();

    public static CitySectionList createSectionListRank(Context context) {
        //默认的排行榜风格
        int listBackgroundColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        // Unlike the other values, this colour is not resolved from resources; as an ARGB colour
        // int, 0 is fully transparent.
        int defaultItemColor = 0;
        int defaultTextColor = ContextCompat.getColor(context, R.color.sdk_color_008);
        // android.R.color.transparent resolves to the same value as defaultItemColor, and both
        // text colours use one resource, so default and selected colours come out identical in
        // this theme.
        int selectedItemColor = ContextCompat.getColor(context, android.R.color.transparent);
        int selectedTextColor = ContextCompat.getColor(context, R.color.sdk_color_008);

        return createSectionList(listBackgroundColor, defaultItemColor, defaultTextColor, selectedItemColor, selectedTextColor);
    }

    /**
     * The five colour arguments arrive in the same order as the fields they are assigned to;
     * swapping two int arguments at a call site still compiles.
     */
    private static CitySectionList createSectionList(final int listBackgroundColor, final int defaultItemColor, final int defaultTextColor, final int selectedItemColor, final int selectedTextColor) {
        CitySectionList theme = new CitySectionList();
        theme.listBackgroundColor = listBackgroundColor;
        theme.defaultItemColor = defaultItemColor;
        theme.defaultTextColor = defaultTextColor;
        theme.selectedItemColor = selectedItemColor;
        theme.selectedTextColor = selectedTextColor;
        return theme;
    }
}
