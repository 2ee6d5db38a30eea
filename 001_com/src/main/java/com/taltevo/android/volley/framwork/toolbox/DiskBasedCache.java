/*
 * Volley's disk cache that is also this layer's Cache, so it can be passed to its RequestQueue.
 */
package com.taltevo.android.volley.framwork.toolbox;

import com.taltevo.android.volley.framwork.Cache;

import java.io.File;

public class DiskBasedCache extends com.android.volley.toolbox.DiskBasedCache implements Cache {

    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
    }
}
