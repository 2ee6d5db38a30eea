/*
 * Turns a url into a registered target and opens it. Routes live in one static map shared by all
 * callers, and mapModules fills it once, on the first open. open parses the url, sends http(s)
 * links to the browser route, looks up the target and turns the query parameters into typed bundle
 * extras. It then runs an invoker, launches a fragment host or starts an activity, and tells the
 * optional callback how each stage went.
 */
package com.taltevo.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.taltevo.android.annotation.Modules;
import com.taltevo.android.base.FragmentLaunch;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's routes, "zl://path?params": a screen (an activity or a fragment hosted by
 * FragmentLaunch) or a MethodInvoker, with the parameters as typed extras. The routes are those
 * that RouterMapping_&lt;module&gt;.map() registers for each module of the application's @Modules.
 */
public class Router {

    private static final Map<String, Object[]> sRoutes = new HashMap<>();
    /**
     * Set before the modules are loaded, so a load that fails or finds nothing is never retried.
     */
    private static boolean sMapped;

    /**
     * Holds the class lock, the same lock open takes for its lookup.
     */
    public static synchronized void map(String path, Class<?> clazz, MethodInvoker invoker, ExtraTypes extraTypes) {
        sRoutes.put(path, new Object[]{clazz, invoker, extraTypes});
    }

    private static synchronized void mapModules(Context context) {
        if (sMapped) {
            return;
        }
        sMapped = true;
        // The annotation is read from the application's class, so any context, such as an
        // activity, works.
        Modules modules = context.getApplicationContext().getClass().getAnnotation(Modules.class);
        if (modules == null) {
            return;
        }
        for (String module : modules.value()) {
            try {
                // For example, a module named "main" loads RouterMapping_main in this package and
                // calls its static map(); a class or method that can't be found is skipped.
                Class.forName(Router.class.getPackage().getName() + ".RouterMapping_" + module)
                        .getMethod("map").invoke(null);
            } catch (ReflectiveOperationException e) {
                // a module that this build does not hold has no routes
            }
        }
    }

    public static boolean open(Route route) {
        // Each public overload ends in the private open; a request code of -1 means no result is
        // wanted.
        return open(route.context, route.url, -1, null);
    }

    public static boolean open(Context context, String url) {
        return open(context, url, -1, null);
    }

    public static boolean open(Context context, String url, RouterCallback callback) {
        return open(context, url, -1, callback);
    }

    public static boolean open(String url, Context context, Map<String, ?> params) {
        // Parameters with null values are dropped by Route.Builder.withParam.
        Route.Builder builder = new Route.Builder(context).path(url);
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                builder.withParam(param.getKey(), param.getValue());
            }
        }
        return open(builder.build());
    }

    public static boolean openForResult(Route route, int requestCode) {
        return open(route.context, route.url, requestCode, null);
    }

    public static boolean openForResult(Route route, int requestCode, RouterCallback callback) {
        return open(route.context, route.url, requestCode, callback);
    }

    /**
     * Returns false for a null context, an empty url, an unknown route, or a failure reported to a
     * callback. Without a callback, a runtime failure is thrown again.
     */
    private static boolean open(Context context, String url, int requestCode, RouterCallback callback) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        mapModules(context);
        Uri uri = Uri.parse(url);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            uri = Uri.parse(UrlHandler.PREFIX + "browser/i").buildUpon().appendQueryParameter("url", url).build();
        }
        String path = uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        Object[] target;
        synchronized (Router.class) {
            target = sRoutes.get(path);
        }
        if (target == null) {
            // notFound is called before anything is opened, and beforeOpen is never called for
            // such a url.
            if (callback != null) {
                callback.notFound(context, uri);
            }
            return false;
        }
        Class<?> clazz = (Class<?>) target[0];
        MethodInvoker invoker = (MethodInvoker) target[1];
        ExtraTypes extraTypes = (ExtraTypes) target[2];
        Bundle bundle = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            // ExtraTypes stores a parameter as a String when its declared number type fails to
            // parse.
            extraTypes.put(bundle, name, uri.getQueryParameter(name));
        }
        if (callback != null) {
            callback.beforeOpen(context, uri);
        }
        try {
            // An invoker takes priority over the class for the same route.
            if (invoker != null) {
                invoker.invoke(context, bundle);
            } else if (Fragment.class.isAssignableFrom(clazz)) {
                // Fragments are not started directly; FragmentLaunch hosts them by class name.
                FragmentLaunch.launch(context, clazz.getName(), bundle);
            } else {
                Intent intent = new Intent(context, clazz);
                intent.putExtras(bundle);
                // A request code has effect only from an Activity; from any other context the
                // activity is started normally and the code is ignored.
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    if (!(context instanceof Activity)) {
                        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                        // context that is not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                // With a callback, the error is reported and not thrown again, and afterOpen is
                // skipped.
                callback.error(context, uri, e);
                return false;
            }
            throw e;
        }
        if (callback != null) {
            callback.afterOpen(context, uri);
        }
        return true;
    }
}
