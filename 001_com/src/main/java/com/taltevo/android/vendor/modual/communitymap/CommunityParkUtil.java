/*
 * Converts a GCJ-02 point to BD-09 so that server coordinates land in the right place on the Baidu
 * map.
 */
package com.taltevo.android.vendor.modual.communitymap;

import com.baidu.mapapi.model.LatLng;

public class CommunityParkUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * The server gives GAO_DE (GCJ-02) points; the Baidu map draws BD-09 ones.
     */
    public static LatLng coordinateConverter(LatLng point) {
        double x = point.longitude;
        double y = point.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        // LatLng takes latitude first. Trace for (0, 0): z = 0, theta = 0.000003, so the result is
        // latitude 0.006 and longitude 0.0065.
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
