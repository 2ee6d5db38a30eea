// Stand-in for the Baidu location SDK's client (not served by any registry): a device whose fix is a setting,
// the system property "baidu.location" = "latitude,longitude[,city[,address]]"; unset, it has no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    /** Reports one fix to the listeners on the main thread, unless stopped before. */
    public void start() {
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    private static BDLocation currentLocation() {
        String setting = System.getProperty("baidu.location");
        if (setting == null || setting.trim().isEmpty()) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null, null);
        }
        String[] parts = setting.split(",", 4);
        return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(parts[0].trim()),
                Double.parseDouble(parts[1].trim()), parts.length > 2 ? parts[2].trim() : null,
                parts.length > 3 ? parts[3].trim() : null);
    }
}
