package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.scene.SceneHelper;

import java.util.List;

/**
 * Reads configurations cached for the current scene.
 */
public class ConfigurationProvider {

    /** The groups of the named launchpad layout of the current scene; empty when none is cached. */
    public static List<?> loadLaunchpad(Context context, String layoutName) {
        return LaunchPadLayoutCache.getLayoutGroupByName(context, SceneHelper.getToken(), layoutName);
    }
}
