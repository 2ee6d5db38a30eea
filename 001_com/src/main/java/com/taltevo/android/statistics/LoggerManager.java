package com.taltevo.android.statistics;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends the statistics events, one line each, to the log file in the log folder. Log files are
 * archived (StatisticsUtils.archiveLogFile) before they are uploaded.
 */
public class LoggerManager {

    private static final String TAG = LoggerManager.class.getSimpleName();

    static final String LOG_FILE = "event.log";
    /** A log file of this size (bytes) is archived at once for upload (LogFileObserver). */
    static final long MAX_LOG_SIZE = 32 * 1024;

    private static LoggerManager sInstance;

    private final String mLogFolder;

    private LoggerManager() {
        mLogFolder = FileManager.getLogFolder(TaltevoApp.getContext());
        new File(mLogFolder).mkdirs();
    }

    public static synchronized LoggerManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoggerManager();
        }
        return sInstance;
    }

    public String getLogFolder() {
        return mLogFolder;
    }

    synchronized void write(String line) {
        try (FileWriter writer = new FileWriter(new File(mLogFolder, LOG_FILE), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            ELog.w(TAG, "write: " + e);
        }
    }
}
