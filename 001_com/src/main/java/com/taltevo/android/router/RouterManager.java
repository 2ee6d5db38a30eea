package com.taltevo.android.router;

import android.content.Context;

/** Opens a url through the Router. */
public class RouterManager {

    public static boolean open(Context context, String url) {
        return Router.open(context, url);
    }
}
