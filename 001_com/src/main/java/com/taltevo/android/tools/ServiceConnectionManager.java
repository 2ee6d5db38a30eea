/*
 * Turns an implicit service intent into an explicit one, naming the component only when exactly
 * one service resolves the intent.
 */
package com.taltevo.android.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ServiceConnectionManager {

    /** Newer Androids start services only by explicit intents: names the one service that answers. */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // With zero or several matches no single component can be named, so the caller gets its
        // implicit intent back unchanged.
        if (services == null || services.size() != 1) {
            return implicitIntent;
        }
        ResolveInfo info = services.get(0);
        // Copies the intent, so the caller's intent stays untouched while its action, data and
        // extras carry over.
        Intent explicit = new Intent(implicitIntent);
        explicit.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        return explicit;
    }
}
