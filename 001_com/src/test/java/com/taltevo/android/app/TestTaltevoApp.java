package com.taltevo.android.app;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;

import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.scene.SceneHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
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
        reset(CacheDBHelper.class, "mInstance", null);
        reset(EventBus.class, "defaultInstance", null);
        reset(SceneHelper.class, "sScene", null);
        reset(SceneHelper.class, "sLoaded", false);
        // not an earlier test's CrashHandler, which the app's CrashHandler would then hand to itself (a stack overflow)
        Thread.setDefaultUncaughtExceptionHandler(RUNTIME_HANDLER);
        // the file provider's roots of an earlier test's sandbox directories
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    private static void reset(Class<?> clazz, String name, Object value) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
