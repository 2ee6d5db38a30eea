// Stand-in for the Baidu map SDK's overlay (not served by any registry): one item that a map keeps.
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap mMap;

    public void remove() {
        if (mMap != null) {
            mMap.mOverlays.remove(this);
            mMap = null;
        }
    }
}
