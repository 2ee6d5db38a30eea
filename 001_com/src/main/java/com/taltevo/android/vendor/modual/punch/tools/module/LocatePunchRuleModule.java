/*
 * getPunchRuleInfo starts a location request and stores the listener. locateResult stops locating,
 * keeps a punch point and reports success on a fix, or reports failure with status 1 or 2, and
 * then completes. The same status numbers drive the button text and addPunchRuleInfo: 0 uploads
 * the stored point, 1 opens the system location settings, and any other value locates again. An
 * uploaded point is added to the inherited adapter only once the server accepts it.
 */
package com.taltevo.android.vendor.modual.punch.tools.module;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;

import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.vendor.modual.punch.rest.AddPunchPointsRequest;
import com.taltevo.android.vendor.modual.punch.tools.PunchRuleInfo;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.AddPunchPointsCommand;
import com.taltevo.rest.techpark.punch.PunchGeoPointDTO;

import java.util.Collections;

/**
 * Collects the device position (place name and coordinates) as a punch point. Locate results 61,
 * 66 and 161 are fixes; 62, 63 and 167 mean the location service is off.
 */
public class LocatePunchRuleModule extends PunchRuleModule implements LocateResultListener {
    private MapHelper mMapHelper;
    /**
     * The last fix, kept for upload and replaced by each later fix.
     */
    private PunchGeoPointDTO mGeoPoint;
    /**
     * Set by getPunchRuleInfo and reused when addPunchRuleInfo locates again.
     */
    private GetPunchRuleInfoListener mListener;

    public LocatePunchRuleModule(Context context) {
        super(context);
        mMapHelper = new MapHelper(context);
    }

    @Override
    public String getActionBarTitle() {
        return "采集打卡地点";
    }

    @Override
    public String getPunchRuleInfoTitle() {
        return "当前位置";
    }

    @Override
    public String getPunchRuleInfoKey1() {
        return "地点";
    }

    @Override
    public String getPunchRuleInfoKey2() {
        return "经纬度";
    }

    @Override
    public String getPunchRuleInfoHint() {
        return "请在需要设为打卡地点的位置上报";
    }

    @Override
    public String getPunchRuleInfoLoadingHint() {
        return "正在定位";
    }

    @Override
    public String getPunchRuleListTitle() {
        return "已上报的打卡地点";
    }

    @Override
    public String getPunchRuleInfoFunctionNotOpenTitle() {
        return "定位服务未开启";
    }

    @Override
    public String getPunchRuleInfoFunctionNotOpenContent() {
        return "请打开定位服务，并允许使用定位";
    }

    @Override
    public String getPunchRuleInfoError() {
        return "定位失败";
    }

    @Override
    public String getAddPunchRuleInfoText(int status) {
        // Status 0 offers to report the point, 1 to open the location service, and every other
        // value to locate again, matching the failure codes passed in locateResult.
        return status == 0 ? "上报此地点" : status == 1 ? "打开定位服务" : "重新定位";
    }

    @Override
    public void getPunchRuleInfo(GetPunchRuleInfoListener listener) {
        mListener = listener;
        mMapHelper.locate(this);
    }

    @Override
    public void locateResult(LocationMsg locationMsg) {
        // Locating stops on the first result, so each getPunchRuleInfo call yields one callback.
        mMapHelper.stopLocate();
        switch (locationMsg.getLocateType()) {
            case 61:
            case 66:
            case 161:
                mGeoPoint = new PunchGeoPointDTO();
                mGeoPoint.setDescription(locationMsg.getPoiName());
                mGeoPoint.setLatitude(locationMsg.getLatitude());
                mGeoPoint.setLongitude(locationMsg.getLongitude());
                // The second value is latitude and longitude joined by a comma.
                mListener.success(new PunchRuleInfo(locationMsg.getPoiName(), locationMsg.getLatitude() + "," + locationMsg.getLongitude()));
                break;
            case 62:
            case 63:
            case 167:
                // Failure code 1 is the status that later turns the button into a shortcut to
                // location settings; code 2 below leads to a new locate.
                mListener.failure(1, getPunchRuleInfoFunctionNotOpenTitle());
                break;
            default:
                mListener.failure(2, getPunchRuleInfoError());
                break;
        }
        // complete() follows both success and failure, after the listener has been told the
        // outcome.
        mListener.complete();
    }

    @Override
    public void addPunchRuleInfo(Button button, int status) {
        if (status == 1) {
            mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return;
        }
        // Any status other than 0 or 1 runs locating again with the listener from the first call.
        if (status != 0) {
            getPunchRuleInfo(mListener);
            return;
        }
        // Copied to a final local so the success callback lists the point that was sent, even if a
        // new fix replaces mGeoPoint meanwhile.
        final PunchGeoPointDTO geoPoint = mGeoPoint;
        AddPunchPointsCommand cmd = new AddPunchPointsCommand();
        // The point is sent in a one-element list, with the module's getToken() value as its QR
        // token.
        cmd.setQrToken(getToken());
        cmd.setPunchGeoPoints(Collections.singletonList(geoPoint));
        AddPunchPointsRequest request = new AddPunchPointsRequest(mContext, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                mAdapter.addPunchRuleInfo(new PunchRuleInfo(geoPoint.getDescription(), geoPoint.getLatitude() + "," + geoPoint.getLongitude()));
                ToastManager.showToastShort(mContext, "上报成功");
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        // Sent through the request manager with the module's context rather than through an
        // activity helper.
        RestRequestManager.addRequest(request.call(), mContext);
    }
}
