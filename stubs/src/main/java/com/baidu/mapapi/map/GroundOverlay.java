// Stand-in for the Baidu map SDK's ground image overlay (not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlay extends Overlay {

    LatLngBounds mBounds;
    BitmapDescriptor mImage;
    float mTransparency;
}
