package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Helpers of the local cache.
 */
public class CacheUtil {

    /** Packs a replace of the rows of uri for CacheProvider's "function_cache" call. */
    public static Bundle toBundle(Uri uri, String selection, String[] selectionArgs, ContentValues[] contentValues) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", uri);
        bundle.putString("selection", selection);
        bundle.putStringArray("selectionArgs", selectionArgs);
        bundle.putParcelableArray("contentValues", contentValues);
        return bundle;
    }

    public static String generateCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /** Free bytes on the external storage, 0 when none is mounted. */
    public static long diskFreeToUse() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
