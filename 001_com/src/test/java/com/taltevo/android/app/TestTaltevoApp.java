package com.taltevo.android.app;

import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.scene.SceneHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The application as Robolectric makes it for each test (it picks Test&lt;Application&gt; by name):
 * a new process on a device starts without the event bus, the cache database (whose unfinished
 * readers would lock the database file) and the current scene of an earlier test.
 */
public class TestTaltevoApp extends TaltevoApp {

    @Override
    public void onCreate() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
            Field db = CacheDBHelper.class.getDeclaredField("mInstance");
            db.setAccessible(true);
            db.set(null, null);
            Field scene = SceneHelper.class.getDeclaredField("sLoaded");
            scene.setAccessible(true);
            scene.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
