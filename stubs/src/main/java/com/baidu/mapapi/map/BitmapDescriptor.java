// Stand-in for the Baidu map SDK's marker image (not served by any registry): it keeps the resource it names.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int mResourceId;
    boolean mRecycled;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    public void recycle() {
        mRecycled = true;
    }
}
