package com.taltevo.android.app;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The application as Robolectric makes it for each test (it picks Test&lt;Application&gt; by name):
 * a new process on a device starts without the event bus that an earlier test installed.
 */
public class TestTaltevoApp extends TaltevoApp {

    @Override
    public void onCreate() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
