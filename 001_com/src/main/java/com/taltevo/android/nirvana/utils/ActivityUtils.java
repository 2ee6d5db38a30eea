/*
 * Small helpers for null checks and for adding a fragment to an activity's container view.
 */
package com.taltevo.android.nirvana.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ActivityUtils {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // A null fragment throws NullPointerException before add or commit runs.
        fragmentManager.beginTransaction().add(frameId, checkNotNull(fragment)).commit();
    }
}
