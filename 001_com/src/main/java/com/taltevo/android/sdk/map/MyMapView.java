/*
 * FrameLayout that stacks a Baidu MapView filling it and a relocate button pinned bottom-left with
 * a 16 dp margin. MapHelper reads the relocate flag on each usable fix, and the lifecycle calls
 * reach the inner MapView through getMapView.
 */
package com.taltevo.android.sdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.taltevo.android.R;
import com.taltevo.android.tools.DensityUtils;

/**
 * A map with a relocate button. While relocating is enabled, each fix that MapHelper.locateOnMap
 * gets moves the map to the device.
 */
public class MyMapView extends FrameLayout {
    private MapView mMapView;
    private Button mRelocateBtn;
    /**
     * Starts true, so a bound map follows the device until a caller turns it off. The button gets
     * no click handler here; callers reach it through getRelocateBtn.
     */
    private boolean mRelocateEnable = true;

    public MyMapView(Context context) {
        this(context, null);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMapView = new MapView(context);
        addView(mMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRelocateBtn = new Button(context);
        mRelocateBtn.setText(R.string.map_relocate);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        // 16 dp converted to pixels for the current screen density.
        int margin = DensityUtils.dip2px(context, 16);
        params.setMargins(margin, margin, margin, margin);
        addView(mRelocateBtn, params);
    }

    public MapView getMapView() {
        return mMapView;
    }

    public BaiduMap getMap() {
        return mMapView.getMap();
    }

    public Button getRelocateBtn() {
        return mRelocateBtn;
    }

    public void setRelocateEnable(boolean relocateEnable) {
        mRelocateEnable = relocateEnable;
    }

    /**
     * Package-private, so callers outside this package cannot query it; MapHelper reads it before
     * recentring.
     */
    boolean isRelocateEnable() {
        return mRelocateEnable;
    }
}
