// Stand-in for the Baidu map SDK's initializer (not served by any registry): there is no map service to register with, so it does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
