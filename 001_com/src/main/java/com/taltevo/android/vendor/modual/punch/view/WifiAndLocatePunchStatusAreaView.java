/*
 * Shows a punch-clock status panel that counts the device as in range when it is connected to one
 * of the configured WiFi networks or, failing that, when a location fix lies inside the radius of
 * one of the configured geo points. Two polling loops run on mHandler. The WiFi loop reads the
 * current WiFi MAC address and compares it with mWifis. The locate loop asks a new MapHelper for a
 * fix, which arrives in locateResult. A WiFi match (status 4) is shown through setWifiStatus and
 * wins over the location result, which is then only recorded in mLocateStatus and shown again once
 * WiFi stops matching; a Timer animates the positioning dots, getRequest sends the latest
 * coordinates and MAC address, and onDestroy stops everything and sets isFinish.
 */
package com.taltevo.android.vendor.modual.punch.view;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.techpark.punch.PunchClockRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;
import com.taltevo.rest.techpark.punch.PunchGeoPointDTO;
import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 先wifi后定位
 */
public class WifiAndLocatePunchStatusAreaView extends PunchStatusAreaView implements LocateResultListener {
    private static final String TAG = WifiAndLocatePunchStatusAreaView.class.getSimpleName();

    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvLocating;
    private LinearLayout mLlHint;
    private TextView mTvHintLocate;
    private TextView mTvHintOr;
    private TextView mTvHintWifi;

    /**
     * Set only by initStatus when both the geo point list and the WiFi list are non-empty; while
     * null, the WiFi check and locateResult fall back to status 5.
     */
    private List<PunchGeoPointDTO> mGeoPoints;
    private List<PunchWiFiDTO> mWifis;

    private MapHelper mMapHelper;

    /**
     * Last fix from locateResult and last MAC read by the WiFi check; each stays null until its
     * first result and is sent unchanged by getRequest.
     */
    private Double mLatitude;
    private Double mLongitude;
    private String mMacAddress;

    /**
     * The timer only drives the dot animation; the polling loops use mHandler, which exists only
     * after initStatus has found a complete rule set.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    Handler mHandler;

    // Status codes: 0 positioning, 1 out of range, 2 location service off, 3 locate failed,
    // 4 in range, 5 not set up, 6 no location permission
    private byte mLocateStatus;
    /**
     * mLocateStatus keeps the last location-based status even while a WiFi match is on screen, so
     * it can be restored when the match is lost; isWifiSuccess tells whether the latest WiFi check
     * matched, and isFinish stops rescheduling after onDestroy.
     */
    private boolean isWifiSuccess;
    private boolean isFinish;

    public WifiAndLocatePunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response) {
        super(context, response);
        // Seeds the remembered location status from whatever status the base class holds once
        // constructed.
        mLocateStatus = getStatus();
        isWifiSuccess = false;
        isFinish = false;
    }

    /**
     * Start of each locate round: if out of range is both shown and remembered, the panel switches
     * back to positioning, and the fix itself is requested 4 s later; with the 2 s delay in
     * startLocateRunnable, a new round starts about 6 s after the previous result.
     */
    Runnable mLocateRunnable = new Runnable() {
        @Override
        public void run() {
            if (getStatus() == 1
                    && mLocateStatus == 1) {
                WifiAndLocatePunchStatusAreaView.this.setLocateStatus((byte) 0);
            }
            mHandler.postDelayed(mGetLocateAddressRunable, 4000);
        }
    };

    private Runnable mGetLocateAddressRunable = new Runnable() {
        @Override
        public void run() {
            // A new MapHelper is created for every round, and the lifecycle methods act on
            // whichever helper was created last.
            mMapHelper = new MapHelper(mContext);
            mMapHelper.locate(WifiAndLocatePunchStatusAreaView.this);
        }
    };

    /**
     * Start of each WiFi round; because 0 is not 4, setWifiStatus here does not show positioning
     * but clears isWifiSuccess and re-applies mLocateStatus, which is 1 at this point. The MAC is
     * read 4 s later.
     */
    private Runnable mWifiRunnable = new Runnable() {
        @Override
        public void run() {
            if (getStatus() == 1
                    && mLocateStatus == 1) {
                setWifiStatus((byte) 0);
            }

            mHandler.postDelayed(mGetWifiMacAddressRunable, 4000);
        }
    };

    private Runnable mGetWifiMacAddressRunable = new Runnable() {
        @Override
        public void run() {

            // Stored before any check, so getRequest sends the latest value even when it matches
            // nothing.
            mMacAddress = NetHelper.getCurrentWifiMacAddress(mContext);
            // A null or empty WiFi list ends this loop without rescheduling; only a non-empty list
            // reaches startWifiRunnable.
            if (mWifis == null) {
                setWifiStatus((byte) 5);
                return;
            }
            if (mWifis.size() > 0) {
                boolean isEquals = false;
                // An empty MAC skips the comparison and leaves isEquals false, so the remembered
                // location status is shown; matching ignores letter case.
                if (!TextUtils.isEmpty(mMacAddress)) {
                    for (PunchWiFiDTO punchWiFiDTO : mWifis) {
                        isEquals = mMacAddress.equalsIgnoreCase(punchWiFiDTO.getMacAddress());
                        if (isEquals)
                            break;
                    }
                }
                if (isEquals) {
                    setWifiStatus((byte) 4);
                } else {
                    setWifiStatus((byte) 1);
                }
                startWifiRunnable();
                return;
            }
            setWifiStatus((byte) 5);
        }
    };

    /**
     * Both start helpers do nothing once isFinish is set, so callbacks arriving after onDestroy
     * cannot restart the loops.
     */
    private void startWifiRunnable() {
        if (isFinish)
            return;
        mHandler.postDelayed(mWifiRunnable, 2000);
    }

    private void startLocateRunnable() {
        if (isFinish)
            return;
        mHandler.postDelayed(mLocateRunnable, 2000);
    }

    /**
     * The value is only tested against 4: a match shows 4 without touching mLocateStatus, and any
     * other value shows the remembered mLocateStatus instead, so a 5 passed here displays whatever
     * mLocateStatus holds.
     */
    private void setWifiStatus(byte status){
        if (status == 4) {
            isWifiSuccess = true;
            setStatus(status);
        } else {
            isWifiSuccess = false;
            setLocateStatus(mLocateStatus);
        }
    }

    /**
     * Changes the remembered status and the display together; locateResult writes mLocateStatus
     * alone while a WiFi match is showing.
     */
    final void setLocateStatus(byte status){
        mLocateStatus = status;
        setStatus(status);
    }

    /**
     * Cycles the text through 0, 1, 2 and 3 dots: the next count is (current length + 1) mod 4, so
     * "..." of length 3 becomes empty. The text changes only while status 0 is shown, so the count
     * freezes and later resumes.
     */
    Runnable mLocatingRunnable = new Runnable() {
        @Override
        public void run() {
            int size = mTvLocating.getText().toString().length();
            size += 1;
            size = size % 4;

            StringBuffer stringBuffer = new StringBuffer();
            while (size > 0) {
                stringBuffer.append(".");
                size--;
            }
            if (getStatus() == 0){
                mTvLocating.setText(stringBuffer.toString());
            }
        }
    };

    @Override
    protected View loadView() {
        // Inflated once and reused on later calls.
        if (null == mView)
            mView = LayoutInflater.from(mContext).inflate(R.layout.view_wifi_and_locate_punch_status_area, null);
        return mView;
    }

    @Override
    protected void initStatus() {
        // Any missing or empty geo point or WiFi list yields status 5 and starts no timer, handler
        // or loop.
        if (mResponse == null){
            setLocateStatus((byte) 5);
        }else if (mResponse.getGeoPoints() == null){
            setLocateStatus((byte) 5);
        }else if (mResponse.getGeoPoints().size() <= 0){
            setLocateStatus((byte) 5);
        }else if (mResponse.getWifis() == null){
            setLocateStatus((byte) 5);
        }else if (mResponse.getWifis().size() > 0){
            mGeoPoints = mResponse.getGeoPoints();
            mWifis = mResponse.getWifis();
            mHandler = new Handler();
            mTimer = new Timer();
            // The task runs on the timer's own thread, so it only posts the dot update to
            // mHandler, which is bound to the thread that ran initStatus.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(mLocatingRunnable);
                }
            };
            // Fires at once and then every 500 ms, so a full four-step dot cycle takes 2 s.
            mTimer.schedule(mTimerTask, 0, 500);
            setLocateStatus((byte) 0);
            // Both loops start at once; the first WiFi check and the first fix request each follow
            // 4 s later.
            mHandler.post(mWifiRunnable);
            mHandler.post(mLocateRunnable);
        }else{
            setLocateStatus((byte) 5);
        }
    }

    /**
     * Returns true only when 4 is dispatched while getStatus() already reports 4; every other code
     * returns false.
     */
    @Override
    protected boolean dispathStatus(byte status) {
        boolean isForceFresh = false;
        switch (status){
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                if (getStatus() != status)
                    break;
                isForceFresh = true;
                break;
            case 5:
                break;
            default:
                break;
        }

        return isForceFresh;
    }

    @Override
    protected void currentInPositioning() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_positioning_icon);
        mTvTitle.setText("定位中");
        mTvLocating.setVisibility(View.VISIBLE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText("请前往指定办公地点");
        mTvHintLocate.setEnabled(false);
        mTvHintLocate.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
        mTvHintOr.setText("或");
        mTvHintWifi.setText("连接指定WiFi");
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentOutOfRange() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText("未在打卡范围内");
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText("请前往指定办公地点");
        mTvHintLocate.setEnabled(false);
        mTvHintLocate.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
        mTvHintOr.setText("或");
        mTvHintWifi.setText("连接指定WiFi");
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    /**
     * Only this view and currentFailed enable the location hint and give it the other color; the
     * remaining views leave it disabled.
     */
    @Override
    protected void currentNotOpened() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText("未在打卡范围内");
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText("请打开定位服务");
        mTvHintLocate.setEnabled(true);
        mTvHintLocate.setTextColor(mContext.getResources().getColor(R.color.sdk_color_099));
        mTvHintOr.setText("或");
        mTvHintWifi.setText("连接指定WiFi");
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentFailed() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText("未在打卡范围内");
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText("定位失败，重新定位");
        mTvHintLocate.setEnabled(true);
        mTvHintLocate.setTextColor(mContext.getResources().getColor(R.color.sdk_color_099));
        mTvHintOr.setText("或");
        mTvHintWifi.setText("连接指定WiFi");
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentSuccess() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_inrange_icon);
        mTvTitle.setText("你已在打卡范围内");
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.GONE);
        mTvHintLocate.setText("");
        mTvHintLocate.setEnabled(false);
        mTvHintLocate.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
        mTvHintOr.setText("");
        mTvHintWifi.setText("");
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentUnset() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_notsetup_icon);
        mTvTitle.setText("未设置打卡规则");
        mTvLocating.setVisibility(View.GONE);
        mLlHint.setVisibility(View.VISIBLE);
        mTvHintLocate.setText("");
        mTvHintLocate.setEnabled(false);
        mTvHintLocate.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
        mTvHintOr.setText("请通知管理人员设置");
        mTvHintWifi.setText("");
        mTvHintWifi.setEnabled(false);
        mTvHintWifi.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentNotHasPermission() {
    }

    @Override
    protected void initViews() {
        mIvIcon = (ImageView) mView.findViewById(R.id.iv_icon);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvLocating = (TextView) mView.findViewById(R.id.tv_locating);
        mLlHint = (LinearLayout) mView.findViewById(R.id.linear_hint);
        mTvHintLocate = (TextView) mView.findViewById(R.id.tv_hint_locate);
        mTvHintOr = (TextView) mView.findViewById(R.id.tv_hint_or);
        mTvHintWifi = (TextView) mView.findViewById(R.id.tv_hint_wifi);
    }

    @Override
    protected void initListener() {
        mTvHintLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 opens the system location settings; status 3 cancels any pending locate
                // steps, shows positioning and starts a new round at once, though the fix is still
                // requested 4 s later. Other statuses ignore the tap.
                switch (getStatus()) {
                    case 2:
                        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(locationIntent);
                        break;
                    case 3:
                        mHandler.removeCallbacks(mLocateRunnable);
                        mHandler.removeCallbacks(mGetLocateAddressRunable);
                        setLocateStatus((byte) 0);
                        mHandler.post(mLocateRunnable);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public RestRequestBase getRequest() {
        // Built from whatever was last recorded, so with no fix or WiFi reading yet, latitude,
        // longitude or MAC go out as null; the MAC is sent even when it matched no configured
        // WiFi.
        PunchClockCommand command = new PunchClockCommand();
        command.setEnterpriseId(EntityHelper.getEntityContextId());
        command.setIdentification(LocalPreferences.getDeviceID(mContext));
        command.setLatitude(mLatitude);
        command.setLongitude(mLongitude);
        command.setWifiMac(mMacAddress);
        return new PunchClockRequest(mContext, command);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mMapHelper exists only after the first locate round, so the lifecycle calls are skipped
        // before that.
        if (mMapHelper == null)
            return;
        mMapHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapHelper == null)
            return;
        mMapHelper.onPause();
    }

    @Override
    public void onStop() {
        // Stopping only pauses the helper; it is released in onDestroy.
        if (mMapHelper != null)
            mMapHelper.onPause();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the helper, stops the dot timer and drops every pending runnable, then sets
        // isFinish so a locate result arriving later does not schedule another round.
        if (mMapHelper != null)
            mMapHelper.release();

        if (mTimer != null)
            mTimer.cancel();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        isFinish = true;
        super.onDestroy();
    }

    @Override
    public void locateResult(LocationMsg locationMsg) {
        // Locating stops after each result and restarts on the next round; coordinates are stored
        // before the type is checked, so getRequest sends them whatever the outcome.
        mMapHelper.stopLocate();
        // 获取当前纬度、经度
        mLatitude = locationMsg.getLatitude();
        mLongitude = locationMsg.getLongitude();
        // Only the first three type values are compared with the geo points; the others set a
        // failure status or just schedule the next round.
        switch (locationMsg.getLocateType()) {
            case 61:
            case 66:
            case 161:
                // Each missing or empty rule list sets status 5 and keeps the locate loop running.
                if (mGeoPoints == null){
                    setWifiStatus((byte) 5);
                    setLocateStatus((byte) 5);
                    startLocateRunnable();
                    return;
                }
                if (mGeoPoints.size() <= 0){
                    setWifiStatus((byte) 5);
                    setLocateStatus((byte) 5);
                    startLocateRunnable();
                    return;
                }
                if (mWifis == null){
                    setWifiStatus((byte) 5);
                    setLocateStatus((byte) 5);
                    startLocateRunnable();
                    return;
                }
                if (mWifis.size() > 0){
                    boolean isEquals = false;
                    // In range means strictly closer than the radius of any geo point, and points
                    // with a null radius are skipped. Example: a fix 111.3 away matches a point
                    // with radius 200 but not one with radius 100.
                    for (PunchGeoPointDTO punchGeoPointDTO : mGeoPoints) {
                        double distance = calculateDistance(mLongitude, mLatitude, punchGeoPointDTO.getLongitude(), punchGeoPointDTO.getLatitude());
                        if (punchGeoPointDTO.getDistance() == null)
                            continue;
                        if (distance < punchGeoPointDTO.getDistance()) {
                            isEquals = true;
                            break;
                        }
                    }
                    if (isEquals) {
                        setLocateStatus((byte) 4);
                    } else {
                        // While a WiFi match is displayed, an out-of-range result is only
                        // remembered, so the in-range view stays on screen.
                        if (!isWifiSuccess)
                            setLocateStatus((byte) 1);
                        else
                            mLocateStatus = 1;
                    }
                    startLocateRunnable();
                    return;
                }
                setWifiStatus((byte) 5);
                setLocateStatus((byte) 5);
                startLocateRunnable();
                return;
            case 62:
            case 63:
                // With GPS on and location permission granted, the result is recorded as status 3
                // and returns without rescheduling, so locating resumes only through the retry tap
                // in initListener.
                if (isProviderEnabled()) {
                    if (PermissionUtils.hasPermissionForLocation(mContext)) {
                        if (isWifiSuccess)
                            mLocateStatus = 3;
                        else
                            setLocateStatus((byte) 3);
                        return;
                    }
                    if (isWifiSuccess)
                        mLocateStatus = 6;
                    else
                        setLocateStatus((byte) 6);
                } else {
                    if (isWifiSuccess)
                        mLocateStatus = 2;
                    else
                        setLocateStatus((byte) 2);
                }
                // fall through
            case 167:
                if (isWifiSuccess)
                    mLocateStatus = 2;
                else
                    setLocateStatus((byte) 2);
                startLocateRunnable();
                return;
            default:
                startLocateRunnable();
                return;
        }
    }

    /**
     * Haversine great-circle distance: a and b are the latitude and longitude differences in
     * radians, and the central angle is multiplied by the sphere radius constant. Example: two
     * points 0.001° apart in latitude on one meridian give a ≈ 1.745e-5 rad and a distance of
     * about 111.32.
     */
    protected double calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double radLatitude1 = angle2Radian(latitude1);
        double radLatitude2 = angle2Radian(latitude2);
        double a = radLatitude1 - radLatitude2;
        double b = angle2Radian(longitude1) - angle2Radian(longitude2);
        double cal = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLatitude1) * Math.cos(radLatitude2) * Math.pow(Math.sin(b / 2), 2)));
        cal = cal * 6378137;
        // Rounds to four decimals: 123.456789 becomes 1234567.89, rounds to 1234568, then
        // 123.4568.
        cal = Math.round(cal * 10000) / 10000.0;
        return cal;
    }

    protected double angle2Radian(double angle) {
        return angle * Math.PI / 180.0;
    }

    /**
     * Only the GPS provider is checked; other providers being on does not count here.
     */
    private boolean isProviderEnabled(){
        LocationManager locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
