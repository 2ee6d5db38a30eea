/*
 * Wraps a Baidu LocationClient and a bound MyMapView. A locate call stores its listener and starts
 * the client, which is created and registered once and then reused. Each fix arrives in
 * onReceiveLocation, which builds a LocationMsg, keeps usable fixes as the last location,
 * recentres the map when allowed and notifies both listener kinds. reverseGeoCode and poiSearch
 * answer later on the main thread, and release stops locating, drops the listeners and destroys
 * the map view.
 */
package com.taltevo.android.sdk.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.taltevo.android.R;

/**
 * Locates the device and works a MyMapView: centring, zoom, pins. The map SDK here has no
 * geocoding or place search: a point is named only when it is the last fix, and searches find
 * nothing.
 */
public class MapHelper implements BDLocationListener {

    public interface GeoResultListener {
        void result(GeoResultMsg msg);
    }

    public interface PonSearchResultListener {
        void result(PoiResultMsg msg);
    }

    private Context mContext;
    /**
     * Main-thread handler, so geocode and search results always arrive on the UI thread after the
     * calling method has returned.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClient mLocationClient;
    /**
     * Each locate overload replaces only its own listener; both kinds, if set, are called for
     * every fix.
     */
    private LocateResultListener mLocateResultListener;
    private ILocationListener mLocationListener;
    private GeoResultListener mGeoResultListener;
    private PonSearchResultListener mPoiSearchResultListener;
    /**
     * Bound by locateOnMap or showPointOnMap; centerTo and the lifecycle calls do nothing while it
     * is null.
     */
    private MyMapView mMyMapView;
    /**
     * Latest fix of GPS, network or offline type; reverseGeoCode takes its city and address from
     * here.
     */
    private LocationMsg mLastLocation;
    /**
     * Last pin placed by addInfoWindowOnMap, kept so a later call can remove it.
     */
    private Marker mInfoMarker;

    public MapHelper(Context context) {
        mContext = context;
    }

    public void locate(LocateResultListener listener) {
        mLocateResultListener = listener;
        startLocate();
    }

    public void locate(ILocationListener listener) {
        mLocationListener = listener;
        startLocate();
    }

    public void locateOnMap(MyMapView myMapView, LocateResultListener listener) {
        mMyMapView = myMapView;
        // The map is bound before locating so that the first fix can already recentre it.
        locate(listener);
    }

    private void startLocate() {
        // Built and registered only once; later calls just start the same client again, so this
        // helper never registers itself twice.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
            mLocationClient.registerLocationListener(this);
        }
        mLocationClient.start();
    }

    public void stopLocate() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LocationMsg msg = new LocationMsg();
        msg.setLocateType(location.getLocType());
        msg.setLatitude(location.getLatitude());
        msg.setLongitude(location.getLongitude());
        msg.setCity(location.getCity());
        msg.setAddress(location.getAddrStr());
        msg.setPoiName(location.getAddrStr());
        // Only these three types count as a usable fix; other types still reach the listeners
        // below but neither replace the last location nor move the map.
        switch (location.getLocType()) {
            case BDLocation.TypeGpsLocation:
            case BDLocation.TypeNetWorkLocation:
            case BDLocation.TypeOffLineLocation:
                mLastLocation = msg;
                if (mMyMapView != null && mMyMapView.isRelocateEnable()) {
                    centerTo(msg.getLatitude(), msg.getLongitude());
                }
                break;
        }
        if (mLocateResultListener != null) {
            mLocateResultListener.locateResult(msg);
        }
        if (mLocationListener != null) {
            mLocationListener.onLocationResult(msg);
        }
    }

    public void centerTo(double latitude, double longitude) {
        centerTo(new LatLng(latitude, longitude));
    }

    public void centerTo(LatLng latLng) {
        if (mMyMapView != null) {
            mMyMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * Acts on the view passed in, not the bound one, and does not bind it.
     */
    public void setMapScale(MyMapView myMapView, float zoom) {
        myMapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    public void showPointOnMap(MyMapView myMapView, double latitude, double longitude) {
        mMyMapView = myMapView;
        addInfoWindowOnMap(myMapView, latitude, longitude, true);
        centerTo(latitude, longitude);
    }

    /** Pins the point; removeOld takes away the pin this helper placed before. */
    public void addInfoWindowOnMap(MyMapView myMapView, double latitude, double longitude, boolean removeOld) {
        if (removeOld && mInfoMarker != null) {
            mInfoMarker.remove();
        }
        // The new marker is stored even when removeOld is false, so the earlier pin then stays on
        // the map and this helper can no longer remove it.
        mInfoMarker = (Marker) myMapView.getMap().addOverlay(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed)));
    }

    public void setGeoResultListener(GeoResultListener listener) {
        mGeoResultListener = listener;
    }

    public void setPoiSearchResultListener(PonSearchResultListener listener) {
        mPoiSearchResultListener = listener;
    }

    public void reverseGeoCode(final double latitude, final double longitude) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the task runs, so one cleared by release in the
                // meantime gets nothing.
                if (mGeoResultListener == null) {
                    return;
                }
                GeoResultMsg msg = new GeoResultMsg();
                msg.setLatitude(latitude);
                msg.setLongitude(longitude);
                // Both coordinates must lie within 1e-6 degrees of the last fix: 30.1234565
                // against 30.1234560 differs by 0.0000005 and matches; otherwise city and address
                // stay null.
                if (mLastLocation != null && Math.abs(mLastLocation.getLatitude() - latitude) < 1e-6
                        && Math.abs(mLastLocation.getLongitude() - longitude) < 1e-6) {
                    msg.setCity(mLastLocation.getCity());
                    msg.setAddress(mLastLocation.getAddress());
                }
                mGeoResultListener.result(msg);
            }
        });
    }

    public void poiSearch(double latitude, double longitude, String keyword, int pageNum) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPoiSearchResultListener != null) {
                    mPoiSearchResultListener.result(new PoiResultMsg());
                }
            }
        });
    }

    public void onResume() {
        if (mMyMapView != null) {
            mMyMapView.getMapView().onResume();
        }
    }

    public void onPause() {
        if (mMyMapView != null) {
            mMyMapView.getMapView().onPause();
        }
    }

    public void onStop() {
        stopLocate();
    }

    /**
     * The client is stopped, not discarded, so a later locate call starts it again with the new
     * listener.
     */
    public void release() {
        stopLocate();
        mLocateResultListener = null;
        mLocationListener = null;
        mGeoResultListener = null;
        mPoiSearchResultListener = null;
        if (mMyMapView != null) {
            mMyMapView.getMapView().onDestroy();
        }
    }
}
