/*
 * One shared instance becomes the process-wide uncaught-exception handler once init runs; on a
 * crash it logs the trace, saves it to a timestamped file, then hands the crash on to the handler
 * that was installed before.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.os.Environment;

import com.taltevo.android.developer.ELog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Logs an uncaught exception and writes it to a file under OUT_PATH before the default handler
 * ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String OUT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/taltevo/Android_Chuneng/crash";

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The null check stops a second init from saving this handler as its own default, which
        // would make it call itself.
        if (mDefaultHandler == null) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String trace = android.util.Log.getStackTraceString(ex);
        ELog.e(TAG, trace);
        File dir = new File(OUT_PATH);
        // Each crash gets its own file named by the current millis, such as crash_1000.log; if the
        // folder can't be made, only the log keeps the trace.
        if (dir.isDirectory() || dir.mkdirs()) {
            try {
                FileWriter writer = new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".log"));
                writer.write(trace);
                writer.close();
            } catch (IOException e) {
                // the log above still has it
            }
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
