// Stand-in for the Baidu map SDK's point of interest (not served by any registry); the stand-in map has none to tap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {

    private String mName;
    private LatLng mPosition;

    public String getName() {
        return mName;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
