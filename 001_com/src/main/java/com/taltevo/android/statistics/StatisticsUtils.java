package com.taltevo.android.statistics;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.statistics.filter.ArchiveLogFileFilter;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.statistics.event.StatEventLogType;
import com.taltevo.rest.statistics.event.StatLogUploadStrategy;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyDTO;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsUtils {

    // Archives are named event_<index>.archive.
    private static final String ARCHIVE_PREFIX = "event_";
    private static final String ARCHIVE_SUFFIX = ".archive";

    public static void logNavigationClick(String name, int position) {
        Map<String, String> param = new HashMap<>();
        param.put("name", name);
        param.put("position", String.valueOf(position));
        StatisticsAgent.onEvent("main_on_navigation_click", param);
    }

    /** The highest index among the archives in the log folder, 0 when there is none. */
    public static int getLatestArchiveLogFileIndex() {
        File[] archives = new File(LoggerManager.getInstance().getLogFolder())
                .listFiles(new ArchiveLogFileFilter(ARCHIVE_PREFIX));
        int latest = 0;
        if (archives == null) {
            return latest;
        }
        for (File archive : archives) {
            String name = archive.getName();
            try {
                latest = Math.max(latest, Integer.parseInt(
                        name.substring(ARCHIVE_PREFIX.length(), name.length() - ARCHIVE_SUFFIX.length())));
            } catch (NumberFormatException ignored) {

            }
        }
        return latest;
    }

    /** Renames the log file to an archive; an index already taken moves on to the next free one. */
    public static synchronized void archiveLogFile(File logFile, int index) {
        File archive = new File(logFile.getParent(), ARCHIVE_PREFIX + index + ARCHIVE_SUFFIX);
        while (archive.exists()) {
            archive = new File(logFile.getParent(), ARCHIVE_PREFIX + (++index) + ARCHIVE_SUFFIX);
        }
        logFile.renameTo(archive);
    }

    /** Until the server gives a strategy, general events are uploaded at once on the current network. */
    public static List<StatLogUploadStrategyDTO> generateDefaultLogUploadStrategy() {
        String json = "[{\"logType\":" + StatEventLogType.GENERAL_EVENT.getCode()
                + ",\"environments\":[{\"access\":" + GsonHelper.toJson(getCurrentNetworkType())
                + ",\"strategy\":" + StatLogUploadStrategy.IMMEDIATE.getCode() + "}]}]";
        return GsonHelper.fromJson(json, new TypeToken<List<StatLogUploadStrategyDTO>>() {
        }.getType());
    }

    /** The network type as the user agent names it, which the strategies' access values use. */
    public static String getCurrentNetworkType() {
        return new NetHelper(TaltevoApp.getContext()).getCurrentNetworkType();
    }
}
