// Stand-in for the Baidu map SDK's ground image overlay description (not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlayOptions extends OverlayOptions {

    private LatLngBounds mBounds;
    private BitmapDescriptor mImage;
    private float mTransparency = 1.0f;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        mBounds = bounds;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        mImage = image;
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        mTransparency = transparency;
        return this;
    }

    @Override
    Overlay newOverlay() {
        GroundOverlay overlay = new GroundOverlay();
        overlay.mBounds = mBounds;
        overlay.mImage = mImage;
        overlay.mTransparency = mTransparency;
        return overlay;
    }
}
