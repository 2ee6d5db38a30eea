package com.taltevo.android.statistics;

import android.os.FileObserver;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.rest.statistics.event.StatEventLogType;

import java.io.File;

/**
 * Watches the log folder: once the log file has grown to LoggerManager.MAX_LOG_SIZE, it is
 * archived and the statistics service uploads the general events by their strategy.
 */
public class LogFileObserver extends FileObserver {

    private final String mPath;

    public LogFileObserver(String path) {
        super(path, CLOSE_WRITE);
        mPath = path;
    }

    @Override
    public void onEvent(int event, String name) {
        if (!LoggerManager.LOG_FILE.equals(name)) {
            return;
        }
        File logFile = new File(mPath, name);
        if (logFile.length() < LoggerManager.MAX_LOG_SIZE) {
            return;
        }
        StatisticsUtils.archiveLogFile(logFile, StatisticsUtils.getLatestArchiveLogFileIndex() + 1);
        StatisticsIntentService.startService(TaltevoApp.getContext(),
                StatisticsIntentService.ACTION_UPLOAD_LOGS_BY_TYPE, StatEventLogType.GENERAL_EVENT.getCode());
    }
}
