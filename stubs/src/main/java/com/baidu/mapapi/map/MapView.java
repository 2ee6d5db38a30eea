// Stand-in for the Baidu map SDK's map view (not served by any registry): a plain view holding one map; it draws
// nothing, and a click on it is a tap on the map at the camera's centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mMap.mOnMapClickListener != null) {
            mMap.mOnMapClickListener.onMapClick(mMap.mStatus.target);
            return true;
        }
        return handled;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }
}
