/*
 * Empties the scene table of the cache provider, starts the DataSync service directly with the
 * scene-sync action, and polls the table until rows return. The harness is a plain field with no
 * @Before, so the test logs on itself before touching the cache.
 */
package com.taltevo.android.services;

import android.content.Intent;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** J0.7: the background data sync fills the scene cache from the server. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

    private final AppHarness app = new AppHarness();

    @After
    public void tearDown() {
        app.stop();
    }

    private int scenes() {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(CacheProvider.CacheUri.SCENE, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void syncOfScenesRefillsTheCache() {
        app.logon("13800000001");
        RuntimeEnvironment.getApplication().getContentResolver().delete(CacheProvider.CacheUri.SCENE, null, null);
        // The table must start empty, or a later nonzero count would not prove that the sync wrote
        // it.
        assertTrue(scenes() == 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSync.class)
                .putExtra(DataSync.KEY_DS_ACTION, DataSync.DS_SYNC_SCENES);
        Robolectric.buildService(DataSync.class, intent).create().startCommand(0, 1);
        // Up to 50 settles, stopping as soon as any row appears; if none do, the assertion after
        // the loop fails.
        for (int i = 0; i < 50 && scenes() == 0; i++) {
            app.settle();
        }
        assertTrue(scenes() > 0);
    }
}
