/*
 * Lets a user collect a punch location on a map and upload it. Each resume checks whether GPS is
 * enabled. If it is, a locate chain starts: each result overwrites one shared PunchGeoPointDTO
 * kept in mPoints and schedules the next locate 4000 ms later. If not, a dialog offers to open the
 * location settings. onPause cancels the chain. The submit button sends the collected points, with
 * the token from the arguments, as an AddPunchPointsCommand. Progress shows during the call, and a
 * success dialog appears when it completes.
 */
package com.taltevo.android.vendor.modual.punch.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.map.MyMapView;
import com.taltevo.android.sdk.widget.dialog.PunchComfirnDialog;
import com.taltevo.android.vendor.modual.punch.rest.AddPunchPointsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.AddPunchPointsCommand;
import com.taltevo.rest.techpark.punch.PunchGeoPointDTO;

import java.util.ArrayList;
import java.util.List;

public class UploadLocateInfoFragment extends BaseFragment implements LocateResultListener {

    private static final String TAG = UploadLocateInfoFragment.class.getSimpleName();

    /**
     * Set in onViewCreated; initData, the settings dialog and the upload request all use it, so
     * they depend on the view having been created first.
     */
    private FragmentActivity mActivity;
    private MyMapView mMmvMap;
    private Button mBtnSubmit;
    private TextView mTvHintContent;
    private AlertDialog mAlertDialog;

    /**
     * Created on the first resume with GPS on and reused afterwards; it carries the delayed locate
     * runnables.
     */
    private Handler mHandler;

    private MapHelper mMapHelper;

    /**
     * mGeoPointDTO is created on the first fix and added to mPoints only then; later fixes change
     * the same object in place rather than adding points.
     */
    private PunchGeoPointDTO mGeoPointDTO;
    List<PunchGeoPointDTO> mPoints = new ArrayList<>();
    /**
     * Stays null when the fragment has no arguments, and is sent to the server as it is.
     */
    private String mToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_locate_info, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("采地打卡地点");
        mActivity = getActivity();

        // Only arguments, views and listeners are set up here; locating waits for onResume so that
        // it restarts after every pause.
        parseArgument();
        initViews();
        initListener();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        if(bundle == null)
            return;
        mToken = bundle.getString("token");
    }

    private void initViews() {
        mMmvMap = (MyMapView) findViewById(R.id.mmv_map);
        MapView macctory = mMmvMap.getMapView();
        // Shows the scale bar and hides the zoom buttons of the underlying MapView.
        macctory.showScaleControl(true);
        macctory.showZoomControls(false);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mTvHintContent = (TextView) findViewById(R.id.tv_hint_content);
    }

    private void initListener() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until a locate result has added a point; each tap sends a new
                // request carrying the current coordinates of that point.
                if (mPoints != null && mPoints.size() > 0)
                    addPunchPoints(mPoints);
            }
        });
    }

    private void initData() {
        // GPS is checked on every resume, so turning it on in settings and returning starts
        // locating without rebuilding the fragment.
        LocationManager loctionManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = loctionManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {//如果GPS开着
            if (mHandler == null) {
                mHandler = new Handler();
            }
            if (mMapHelper == null) {
                mMapHelper = new MapHelper(mActivity);
            }
            // Drops the pending locate of an earlier resume, so only one chain runs.
            mHandler.removeCallbacksAndMessages(null);
            startLocate();
        } else {
            // Built once and reused. The settings button tries the location settings screen first;
            // if no activity handles it, it tries the general settings screen and ignores any
            // failure there.
            if (mAlertDialog == null) {
                mAlertDialog = new AlertDialog.Builder(mActivity).setTitle("无法获取你的位置信息").setMessage("请打开定位服务，并允许" + mActivity.getResources().getString(R.string.flavor_app_name) + "使用定位服务").setNegativeButton("取消", null).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        try {
                            mActivity.startActivity(intent); // 设置定位服务
                        } catch (ActivityNotFoundException ex) {
                            // fall back to the general settings screen
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                        // The dialog is dismissed whether one of the settings screens opened or
                        // neither did.
                        mAlertDialog.dismiss();
                    }
                }).create();
            }
            mAlertDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the locate chain while the screen is away; onResume starts it again.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (mMapHelper != null)
            mMapHelper.stopLocate();
    }

    private void startLocate() {
        // Runs a single locate; locateResult keeps the chain going by scheduling the next one.
        mMapHelper.locateOnMap(mMmvMap, this);
    }

    final void addPunchPoints(List<PunchGeoPointDTO> list) {
        AddPunchPointsCommand cmd = new AddPunchPointsCommand();
        cmd.setQrToken(mToken);
        cmd.setPunchGeoPoints(list);
        AddPunchPointsRequest request = new AddPunchPointsRequest(mActivity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponseBase) {
                hideProgress();
                PunchComfirnDialog punchComfirnDialog = new PunchComfirnDialog(mActivity);
                punchComfirnDialog.setTitle("上报成功");
                punchComfirnDialog.setContent("请返回管理后台设置");
                punchComfirnDialog.setSubmitText("好的");
                punchComfirnDialog.hideClose();
                punchComfirnDialog.setDialogType(PunchComfirnDialog.PASS);
                punchComfirnDialog.show();
                // Success hides progress and shows a pass-type dialog without a close button; this
                // path returns true while the error path returns false.
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
                switch (error) {
                    // Error code 10100 finishes the host activity; any other code only hides the
                    // progress.
                    case 10100:
                        getActivity().finish();
                        break;
                    default:
                        break;
                }
                hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // RUNNING does nothing; QUIT hides progress in the same way that completion and
                // error do.
                switch (state) {
                    case RUNNING:
                        break;
                    case QUIT:
                        hideProgress();
                        break;
                }
            }
        });
        // Progress is shown before the call and hidden on completion, error or QUIT.
        showProgress("上报中");
        executeRequest(request.call());
    }

    @Override
    public void locateResult(LocationMsg msg) {
        // A null message leaves the stored point unchanged, but the next locate is still scheduled
        // below.
        if (msg != null) {
            if (mGeoPointDTO == null) {
                mGeoPointDTO = new PunchGeoPointDTO();
                mPoints.add(mGeoPointDTO);
            }
            // Each fix overwrites the description, latitude and longitude, so an upload carries
            // only the most recent fix.
            mGeoPointDTO.setDescription(msg.getPoiName());
            mGeoPointDTO.setLatitude(msg.getLatitude());
            mGeoPointDTO.setLongitude(msg.getLongitude());
        }
        // Asks for a new fix 4000 ms after each result, until onPause. mHandler is already set,
        // because initData creates it before startLocate runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMapHelper.locateOnMap(mMmvMap, UploadLocateInfoFragment.this);
            }
        }, 4000);
    }
}
