/*
 * A single Robolectric test checks what starting the application sets up. It looks at the services
 * the start-up asked for, the event bus and the network helper, a cache content provider that
 * answers a query, and a single launcher activity. The runner builds the application before the
 * test body runs, so the test only inspects what was already started and declared.
 */
package com.taltevo.android.app;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.push.PushService;
import com.taltevo.android.statistics.StatisticsIntentService;
import com.taltevo.android.vendor.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J0.1: the process start and what it starts; the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class TaltevoAppTest {

    @Test
    public void startStartsItsServicesAndTheLauncherIsTheMainScreen() {
        TaltevoApp app = (TaltevoApp) RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<>();
        // getNextStartedService hands back the started intents one at a time until it returns
        // null. Each intent is recorded by its class name, or by its action when it names no
        // component.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(PushService.class.getName()));
        // The statistics start is accepted either as the local action string or as the explicit
        // service class.
        assertTrue(started.toString(), started.contains("com.taltevo.android.chuneng.park.localaction.statistics")
                || started.contains(StatisticsIntentService.class.getName()));
        assertNotNull(EventBus.getDefault());
        assertNotNull(TaltevoApp.getNetHelper());

        // A null cursor would mean no provider is registered for the scene URI.
        Cursor cursor = app.getContentResolver().query(CacheProvider.CacheUri.SCENE, null, null, null, null);
        assertNotNull("the cache database answers", cursor);
        cursor.close();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // The size check fails if a second activity in this package also answers MAIN with the
        // LAUNCHER category.
        assertEquals(1, found.size());
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
    }
}
