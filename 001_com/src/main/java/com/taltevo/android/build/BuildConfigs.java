/*
 * Exposes build-time server values and the realm as fields of one lazily created instance.
 */
package com.taltevo.android.build;

import android.content.Context;

import com.taltevo.android.BuildConfig;

/**
 * The servers of each build type and the realm that prefixes the network layer's keys.
 */
public class BuildConfigs {

    private static BuildConfigs sInstance;

    public final String prefix = BuildConfig.REALM;
    public final String server = BuildConfig.CORE_SERVER;
    /**
     * The test and beta fields take the same build value as server, so all three point to one
     * host; the same holds for the three pay fields.
     */
    public final String testServer = BuildConfig.CORE_SERVER;
    public final String betaServer = BuildConfig.CORE_SERVER;
    public final String zlPay = BuildConfig.PAY_SERVER;
    public final String zlPayTest = BuildConfig.PAY_SERVER;
    public final String zlPayBeta = BuildConfig.PAY_SERVER;

    /**
     * Synchronized, so the first calls from several threads all get one instance.
     */
    public static synchronized BuildConfigs getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BuildConfigs();
        }
        return sInstance;
    }
}
