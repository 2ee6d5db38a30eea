/*
 * Stores and reads back three strings, a lease project name, a building name and an apartment
 * name, through LocalPreferences, each under its own fixed key. A save overwrites the earlier
 * value for its key, and each getter asks for an empty string as the default when no value is
 * stored.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.util;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;

public class BuildingUtil {

    /**
     * Preference keys; a field's save and get methods must share the same constant, or the getter
     * only ever returns the empty default.
     */
    private static final String LEASE_PROJECT_NAME_PREF_NAME = "leaseProjectName";
    private static final String BUILDING_NAME_PREF_NAME = "buildingName";
    private static final String APARTMENT_NAME_PREF_NAME= "apartmentName";

    public static void saveLeaseProjectName(Context context, String projectName) {
        LocalPreferences.saveString(context, LEASE_PROJECT_NAME_PREF_NAME, projectName);
    }

    public static void saveBuildingName(Context context, String buildingName) {
        LocalPreferences.saveString(context, BUILDING_NAME_PREF_NAME, buildingName);
    }

    public static void saveApartmentName(Context context, String apartmentName) {
        LocalPreferences.saveString(context, APARTMENT_NAME_PREF_NAME, apartmentName);
    }

    public static String getLeaseProjectName(Context context) {
        return LocalPreferences.getString(context, LEASE_PROJECT_NAME_PREF_NAME, "");
    }

    public static String getBuildingName(Context context) {
        return LocalPreferences.getString(context, BUILDING_NAME_PREF_NAME, "");
    }

    public static String getApartmentName(Context context) {
        return LocalPreferences.getString(context, APARTMENT_NAME_PREF_NAME, "");
    }
}
