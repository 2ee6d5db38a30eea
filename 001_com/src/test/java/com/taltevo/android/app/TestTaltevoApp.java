package com.taltevo.android.app;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;

import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.scene.SceneHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.time.Instant;
import java.util.Map;

/**
 * The application as Robolectric makes it for each test (it picks Test&lt;Application&gt; by name): a new process
 * on a device starts without the event bus, the cache database and the current scene of an earlier test, and its
 * clock reads the wall time. This runs before the content providers are made (they take the database helper).
 */
public class TestTaltevoApp extends TaltevoApp {

    /** The runtime's own handler of uncaught exceptions, as a new process has it before the app sets its own. */
    private static final Thread.UncaughtExceptionHandler RUNTIME_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    protected void attachBaseContext(Context base) {
        // the app reads the device's clock (SystemClock, which the harness moves on as steps pass): it starts at now
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        CacheDBHelper.destroyInstance();
        ReflectionHelpers.setStaticField(CacheDBHelper.class, "mInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(SceneHelper.class, "sScene", null);
        ReflectionHelpers.setStaticField(SceneHelper.class, "sLoaded", false);
        // not an earlier test's CrashHandler, which the app's CrashHandler would then hand to itself (a stack overflow)
        Thread.setDefaultUncaughtExceptionHandler(RUNTIME_HANDLER);
        // the file provider's roots of an earlier test's sandbox directories
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        super.attachBaseContext(base);
    }
}
