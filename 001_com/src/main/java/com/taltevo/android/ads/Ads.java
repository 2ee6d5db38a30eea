/*
 * Handles a launch advertisement cached on the device. saveAds stores the ad description as JSON
 * in local preferences. get reads it back, checks that a downloaded media file exists in the ads
 * folder, applies per-day and interval limits, and builds a Route to the poster or video screen.
 * tooOften and displayOnce share two preference keys holding the last display time and today's
 * count. An ads folder that is missing or empty clears the cached description, so saveAds must run
 * again before another ad can show.
 */
package com.taltevo.android.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Route;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.launchad.LaunchAdDTO;
import com.taltevo.rest.launchad.LaunchAdType;

import java.io.File;

public class Ads {

    private static final String TAG = Ads.class.getSimpleName();

    /**
     * Serves as both the preference key of the cached JSON and the name of the folder holding the
     * media file.
     */
    public static final String REALM = "adsPreload";

    /**
     * Millisecond time of the last display and the number of displays on that day; only
     * displayOnce writes them.
     */
    public static final String ADS_LATEST_DISPLAY_AT = "ads_latest_display_at_time";
    public static final String ADS_DISPLAY_TIMES_TODAY = "ads_display_times_today";

    /**
     * Returns null as soon as any check fails. The frequency check runs before displayOnce, so a
     * non-null result means this display has already been counted.
     */
    public static AdsRepo get(Activity activity) {

        /**
         * read ads from cache
         */
        String preload = LocalPreferences.getString(activity, REALM, "");
        if (TextUtils.isEmpty(preload)){
            return null;
        }

        LaunchAdDTO launchAdDTO = GsonHelper.fromJson(preload, LaunchAdDTO.class);
        if (launchAdDTO == null) {
            return null;
        }

        // A missing or empty folder also wipes the cached JSON through fileExist.
        if (!fileExist(activity)) {
            ELog.d(TAG, "Ads file not exist");
            return null;
        }

        if (launchAdDTO.getTimesPerDay() == null) {
            return null;
        }

        if (launchAdDTO.getDisplayInterval() == null) {
            return null;
        }

        if (tooOften(activity, launchAdDTO.getTimesPerDay(), launchAdDTO.getDisplayInterval())) {
            ELog.d(TAG, "Ads display too often");
            return null;
        }

        /**
         * If Ads status set to 0, close it right away
         */
        if (launchAdDTO.getStatus() != null && launchAdDTO.getStatus() == (byte)0) {
            ELog.d(TAG, "Ads status to close(0)");
            return null;
        }

        /**
         * Mark it as showed immediately
         */
        displayOnce(activity, launchAdDTO.getId());

        String path = "";
        if (launchAdDTO.getContentType() != null) {
            switch (LaunchAdType.fromCode(launchAdDTO.getContentType())) {
                case POSTER:
                    path = "zl://internal/ads/poster";
                    break;
                case VIDEO:
                    path = "zl://internal/ads/video";
                    break;
                default:
                    return null;
            }
        }

        Route route = new Route.Builder(activity)
                .path(path)
                .withParam("url", convertUrlToLocal(activity, launchAdDTO.getContentUrl()))
                .withParam("uri", launchAdDTO.getContentUri())
                .withParam("action", launchAdDTO.getActionType())
                .withParam("actionData", launchAdDTO.getActionData())
                .withParam("timeout", launchAdDTO.getDurationTime() == null ? 0 : launchAdDTO.getDurationTime())
                .withParam("supportSkip", launchAdDTO.getSkipFlag() == TrueOrFalseFlag.TRUE.getCode())
                .build();

        return new AdsRepo(route, LaunchAdType.fromCode(launchAdDTO.getContentType()));
    }

    /**
     * Uses the first name that File.list returns, whose order is not specified. For example, a
     * folder ".../adsPreload" holding "a.mp4" gives ".../adsPreload/a.mp4". A missing, unreadable
     * or empty folder returns the origin URL unchanged.
     */
    private static String convertUrlToLocal(Context context, String origin) {
        String localPath = origin;

        String targetPath = getTargetDir(context);
        ELog.e(TAG, "targetPath = " + targetPath);

        File targetFile = new File(targetPath);
        if (!targetFile.exists()) {
            return localPath;
        }

        String[] files = targetFile.list();
        if (files == null) {
            return localPath;
        }

        if (files.length > 0) {
            localPath = targetPath + "/" + files[0];
            ELog.e(TAG, "localPath = " + localPath);
        } else {
            return localPath;
        }

        return localPath;
    }

    private static boolean fileExist(Context context) {
        File targetFile = new File(getTargetDir(context));
        if (!targetFile.exists()) {
            resetPreferences(context);
            return false;
        }

        // list() returns null on an I/O error or a non-directory; this case counts as present and
        // does not reset the cache.
        if (targetFile.list() == null) {
            return true;
        }

        if (targetFile.list().length == 0) {
            resetPreferences(context);
            return false;
        }

        return true;
    }

    /**
     * display_interval is in seconds, and a zero in either limit switches that limit off. Example:
     * with 3 per day and an interval of 600, two shows today and the last one 300 s ago,
     * notTooOften is true but 300 > 600 is false, so the result is true and the ad is blocked.
     * Exactly 600 s also blocks, because the comparison is strict.
     */
    private static boolean tooOften(Context context, int times_per_day, int display_interval) {
        long currentTime = System.currentTimeMillis();
        long previousTime = LocalPreferences.getLong(context, ADS_LATEST_DISPLAY_AT, 0);
        int displayToday = LocalPreferences.getInt(context, ADS_DISPLAY_TIMES_TODAY, 0);

        // the stored count belongs to an earlier day
        if (!TimeUtils.getDateFromMill(currentTime, true)
                .equals(TimeUtils.getDateFromMill(previousTime, true))) {
            displayToday = 0;
        }

        boolean notTooFrequent = ((currentTime - previousTime) / 1000) > display_interval;
        boolean notTooOften = displayToday < times_per_day;

        if ((times_per_day == 0) && (display_interval == 0)) {
            return false;
        }

        if ((times_per_day == 0) && notTooFrequent) {
            return false;
        }

        if (notTooOften && (display_interval == 0)) {
            return false;
        }

        if (notTooOften && notTooFrequent) {
            return false;
        }

        return true;
    }

    private static void displayOnce(Context context, long id) {
        long currentTime = System.currentTimeMillis();
        long previousTime = LocalPreferences.getLong(context, ADS_LATEST_DISPLAY_AT, 0);
        int displayToday = LocalPreferences.getInt(context, ADS_DISPLAY_TIMES_TODAY, 0);

        // On the first run previousTime is 0, which falls on an earlier date, so the count starts
        // from 0.
        boolean today = TimeUtils.getDateFromMill(currentTime, true)
                .equals(TimeUtils.getDateFromMill(previousTime, true));

        if (!today) {
            displayToday = 0;
        }

        LocalPreferences.saveLong(context, ADS_LATEST_DISPLAY_AT, currentTime);
        LocalPreferences.saveInt(context, ADS_DISPLAY_TIMES_TODAY, displayToday + 1);
    }

    public static void saveAds(Context context, LaunchAdDTO launchAdDTO) {
        if (launchAdDTO == null) {
            return;
        }

        LocalPreferences.saveString(context, REALM, GsonHelper.toJson(launchAdDTO));
    }

    public static void resetPreferences(Context context) {
        if (context == null) {
            return;
        }

        // get treats the empty string as no cached ad.
        LocalPreferences.saveString(context, REALM, "");
    }

    public static String getTargetDir(Context context) {
        // Shared by fileExist and convertUrlToLocal, so both look in the same folder.
        return FileManager.getWebFileDir(context).getAbsolutePath() + "/" + REALM;
    }
}
