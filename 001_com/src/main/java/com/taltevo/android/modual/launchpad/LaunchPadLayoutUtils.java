package com.taltevo.android.modual.launchpad;

import android.content.Context;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.events.launchpad.LaunchpadUpdateEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.greenrobot.eventbus.EventBus;

public class LaunchPadLayoutUtils {

    /** The group's instance config as JSON; it also keys the cached items of the group. */
    public static String getInstanceConfigString(LaunchPadLayoutGroupDTO layoutGroup) {
        if (layoutGroup == null || layoutGroup.getInstanceConfig() == null) {
            return null;
        }
        return GsonHelper.toJson(layoutGroup.getInstanceConfig());
    }

    public static <T> T getInstanceConfig(LaunchPadLayoutGroupDTO layoutGroup, Class<T> clazz) {
        String config = getInstanceConfigString(layoutGroup);
        if (config == null) {
            return null;
        }
        try {
            return GsonHelper.fromJson(config, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Makes the launchpad widgets reload their items, e.g. after items were added elsewhere. */
    public static void notifyUpdateLaunchPad(Context context, String itemGroup, String itemLocation) {
        EventBus.getDefault().post(new LaunchpadUpdateEvent());
    }
}
