// Stand-in for the Baidu map SDK's map (not served by any registry): it keeps the overlays and the camera status
// that the code sets, and tells the listeners when the status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final List<Overlay> mOverlays = new ArrayList<>();
    MapStatus mStatus = new MapStatus(new LatLng(0, 0), 12);
    OnMapClickListener mOnMapClickListener;
    private OnMapStatusChangeListener mOnMapStatusChangeListener;
    OnMarkerClickListener mOnMarkerClickListener;

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.mMap = null;
        }
        mOverlays.clear();
    }

    /** The stand-in shows no info windows, so there is none to hide. */
    public void hideInfoWindows() {
    }

    /** Moves the camera at once; the listener hears of it only when the centre or the zoom changes. */
    public void animateMapStatus(MapStatusUpdate update) {
        LatLng target = update.mTarget != null ? update.mTarget : mStatus.target;
        float zoom = update.mZoom != null ? update.mZoom : mStatus.zoom;
        if (target.latitude == mStatus.target.latitude && target.longitude == mStatus.target.longitude
                && zoom == mStatus.zoom) {
            return;
        }
        mStatus = new MapStatus(target, zoom);
        if (mOnMapStatusChangeListener != null) {
            mOnMapStatusChangeListener.onMapStatusChangeStart(mStatus);
            mOnMapStatusChangeListener.onMapStatusChange(mStatus);
            mOnMapStatusChangeListener.onMapStatusChangeFinish(mStatus);
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mOnMapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }
}
