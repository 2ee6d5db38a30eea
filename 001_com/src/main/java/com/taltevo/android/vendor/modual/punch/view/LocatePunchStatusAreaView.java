/*
 * Shows whether the device is inside any configured punch-clock area, using repeated location
 * fixes, and builds the punch request from the latest fix. initStatus starts two loops on one
 * Handler. A 500 ms Timer animates the "locating" dots. A locate cycle waits 4 s, requests a fix
 * from MapHelper, handles it in locateResult, then waits 2 s before the next round. Each outcome
 * becomes a byte status through setStatus, and mLocateStatus mirrors it for the runnables and
 * dispathStatus. Clicks on the hint line and notOpenAlert restart the cycle or send the user to
 * the location settings.
 */
package com.taltevo.android.vendor.modual.punch.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.techpark.punch.PunchClockRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;
import com.taltevo.rest.techpark.punch.PunchGeoPointDTO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocatePunchStatusAreaView extends PunchStatusAreaView implements LocateResultListener {
    private static final String TAG = LocatePunchStatusAreaView.class.getSimpleName();

    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvLocating;
    private TextView mTvHint;

    /**
     * Built lazily by notOpenAlert and reused afterwards. The hint click handler shows it directly
     * when the status is 2, which in this class is only set after the dialog is built.
     */
    private AlertDialog mAlertDialog;
    /**
     * A new instance is created for each fix request, so onResume, onPause, onStop and onDestroy
     * act only on the most recent one.
     */
    private MapHelper mMapHelper;
    /**
     * Boxed coordinates of the last fix from locateResult. They stay null until the first fix, and
     * getRequest sends them as they are.
     */
    private Double mLongitude;
    private Double mLatitude;
    /**
     * Set only when the response has at least one point. locateResult reads it to decide whether a
     * fix is in range.
     */
    private List<PunchGeoPointDTO> mGeoPoints;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Created in initStatus and bound to that thread's looper, so Timer ticks and locate callbacks
     * run their view updates there.
     */
    Handler mHandler;

    /**
     * Set by onDestroy so that a late locateResult or a click cannot schedule another round. The
     * click handlers reset it before restarting.
     */
    private boolean isFinish = false;

    public LocatePunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response) {
        super(context, response);
        // Mirrors the status the base class set during construction, so the runnables start from
        // the same value.
        mLocateStatus = getStatus();
    }

    @Override
    protected synchronized void setStatus(byte status) {
        super.setStatus(status);
        // Keeps the cached copy equal to getStatus(). Because this runs inside the synchronized
        // method, both change under the same lock.
        mLocateStatus = getStatus();
    }

    @Override
    protected View loadView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.view_locate_punch_status_area, null);
        }
        return mView;
    }

    @Override
    protected void initStatus() {
        // A missing response, a null point list and an empty list all end in status 5. None of
        // them starts the timer or the Handler.
        if (this.mResponse == null) {
            setStatus((byte) 5);
            return;
        }

        if (this.mResponse.getGeoPoints() == null) {
            setStatus((byte) 5);
            return;
        }

        if (this.mResponse.getGeoPoints().size() > 0) {
            this.mGeoPoints = this.mResponse.getGeoPoints();
            this.mHandler = new Handler();

            //每隔500毫秒就执行一次
            mTimer = new Timer();
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    mHandler.post(mLocatingRunnable);
                }
            };
            // Zero delay with a 500 ms period. The TimerTask runs on the Timer's own thread and
            // only posts mLocatingRunnable to the Handler.
            mTimer.schedule(mTimerTask, 0, 500);

            //每隔4s发送获取地址的命令
            mHandler.post(mLocateRunnable);
        }else {
            //等于0则没有配置打卡点
            setStatus((byte) 5);
        }
    }
    /**
     * Copy of the current status read by the runnables and by dispathStatus. It is written only in
     * the constructor and in setStatus.
     */
    byte mLocateStatus;
    Runnable mLocateRunnable = new Runnable() {

        @Override
        public void run() {
            // 未在打卡范围内时切换回定位中
            if (mLocateStatus == 1) {
                setStatus((byte) 0);
            }
            // Together with the 2 s delay in startRunnable, one full round takes about 6 s plus
            // the time the fix takes.
            mHandler.postDelayed(mGetLocateAddressRunable, 4*1000);
        }
    };

    Runnable mLocatingRunnable = new Runnable() {

        @Override
        public void run() {

            // 显示：正在定位中。。。
            int length = mTvLocating.getText().toString().length();
            // Cycles the dot count 0→1→2→3→0. For example, "..." has length 3, and (3+1)%4 = 0
            // gives an empty string on the next tick.
            length = (length + 1) % 4;
            StringBuffer sb = new StringBuffer();
            while (length > 0) {
                sb.append(".");
                length--;
            }
            // The count is computed on every tick but written only while status is 0. Other states
            // keep whatever dots were last shown.
            if (mLocateStatus == 0) {
                mTvLocating.setText(sb.toString());
            }
        }
    };

    /**
     * 延迟2s启动定位线程
     */
    private void startRunnable() {
        // Removing both pending callbacks first means repeated calls leave only one round queued.
        // Each call restarts the 2 s wait.
        if (!isFinish) {
            mHandler.removeCallbacks(mLocateRunnable);
            mHandler.removeCallbacks(mGetLocateAddressRunable);
            mHandler.postDelayed(mLocateRunnable, 2*1000);
        }

    }

    private Runnable mGetLocateAddressRunable = new Runnable() {

        @Override
        public void run() {
            // Each round builds a fresh MapHelper and passes this view as the listener.
            // locateResult stops it once a result arrives.
            mMapHelper = new MapHelper(mContext);
            mMapHelper.locate(LocatePunchStatusAreaView.this);
        }
    };

    @Override
    protected boolean dispathStatus(byte status) {
        // Status 0 gives true unless the cached status is 1. Status 4 gives true only when the
        // cached status is also 4. Every other value, unknown ones included, gives false.
        switch (status) {
            case 0:// 定位中
                if (mLocateStatus == 1) {
                    return false;
                }
                return true;
            case 1:// 未在打卡范围内
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                if (mLocateStatus != 4) {
                    return false;
                }
                return true;
            case 5:
                break;
        }
        return false;
    }

    @Override
    protected void currentInPositioning() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_positioning_icon);
        mTvTitle.setText("定位中");
        mTvLocating.setVisibility(View.VISIBLE);
        mTvHint.setText("请前往指定办公地点");
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentOutOfRange() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText("未在打卡范围内");
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText("请前往指定办公地点");
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentNotOpened() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText("未在打卡范围内");
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText("请打开定位服务");
        mTvHint.setVisibility(View.VISIBLE);
        // The hint is enabled only in the states where tapping it should recover location: not
        // opened, failed and no permission.
        mTvHint.setEnabled(true);
        mTvHint.setTextColor(mContext.getResources().getColor(R.color.sdk_color_099));
    }

    @Override
    protected void currentFailed() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText("未在打卡范围内");
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText("定位失败，重新定位");
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(true);
        mTvHint.setTextColor(mContext.getResources().getColor(R.color.sdk_color_099));
    }

    @Override
    protected void currentSuccess() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_inrange_icon);
        mTvTitle.setText("你已在打卡范围内");
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText("");
        mTvHint.setVisibility(View.GONE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentUnset() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_notsetup_icon);
        mTvTitle.setText("未设置打卡规则");
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText("请通知管理人员设置");
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentNotHasPermission() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText("未在打卡范围内");
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText("请允许使用定位");
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(true);
        mTvHint.setTextColor(mContext.getResources().getColor(R.color.sdk_color_099));
    }

    @Override
    protected void initViews() {
        this.mIvIcon = (ImageView) mView.findViewById(R.id.iv_icon);
        this.mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        this.mTvLocating = (TextView) mView.findViewById(R.id.tv_locating);
        this.mTvHint = (TextView) mView.findViewById(R.id.tv_hint);
    }

    @Override
    protected void initListener() {
        this.mTvHint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Status 2 is the state set by notOpenAlert. If the GPS provider is now on, the
                // round restarts with status 0, or with status 6 plus the dialog when permission
                // is missing. If the provider is still off, the existing dialog is shown again.
                if (getStatus() == 2) {
                    if (isProviderEnabled()) {
                        if (!PermissionUtils.hasPermissionForLocation(mContext)) {
                            setStatus((byte) 6);
                            notOpenAlert();
                        }else {
                            setStatus((byte) 0);
                        }
                        startRunnable();
                    } else {
                        mAlertDialog.show();
                    }
                    return;
                }

                // Status 6 is the no-permission state. Once permission is granted, the flag is
                // cleared and the round restarts. Until then, only the dialog path runs.
                if (getStatus() == 6) {
                    if (PermissionUtils.hasPermissionForLocation(mContext)) {
                        setStatus((byte) 0);
                        isFinish = false;
                        startRunnable();
                    } else {
                        notOpenAlert();
                    }
                    return;
                }

                // Any other state needs both the GPS provider and the permission before a new
                // round starts. Otherwise it goes through the dialog, which moves the status to 2.
                if (isProviderEnabled()) {
                    if (!PermissionUtils.hasPermissionForLocation(mContext)) {
                        setStatus((byte) 6);
                        notOpenAlert();
                        return;
                    }
                    setStatus((byte) 0);
                    isFinish = false;
                    startRunnable();
                } else {
                    notOpenAlert();
                }


            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand cmd = new PunchClockCommand();
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        cmd.setIdentification(LocalPreferences.getDeviceID(mContext));
        // Sends the coordinates of the last fix. Before any fix they are null.
        cmd.setLatitude(mLatitude);
        cmd.setLongitude(mLongitude);
        cmd.setWifiMac(null);

        return new PunchClockRequest(mContext, cmd);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapHelper != null) {
            mMapHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapHelper != null) {
            mMapHelper.onPause();
        }
    }

    @Override
    public void onStop() {
        // Uses MapHelper.onPause rather than a stop call, and does so before the base onStop.
        if (mMapHelper != null) {
            mMapHelper.onPause();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mMapHelper != null) {
            mMapHelper.release();
        }
        // Cancelling the Timer ends the dot ticks. Removing both callbacks drops any queued round,
        // and isFinish blocks rescheduling from a fix still in flight.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mLocateRunnable);
            mHandler.removeCallbacks(mGetLocateAddressRunable);
        }
        isFinish = true;
        super.onDestroy();
    }

    @Override
    public void locateResult(LocationMsg locationMsg) {
        // Stops the helper before reading the fix, so a round never keeps locating while it waits
        // for the next one.
        mMapHelper.stopLocate();
        mLatitude = locationMsg.getLatitude();
        mLongitude = locationMsg.getLongitude();

        switch (locationMsg.getLocateType()) {
            // Types 61, 66 and 161 are the ones compared against the configured points. Every
            // other type goes through the provider and permission checks or the dialog.
            case 61:
            case 66:
            case 161:
                if (mGeoPoints != null) {
                    if (mGeoPoints.size() > 0) {
                        boolean isSuccess = false;
                        for (PunchGeoPointDTO dto : mGeoPoints) {
                            double distance = calculateDistance(mLongitude, mLatitude, dto.getLongitude(), dto.getLatitude());
                            // A point counts only if it has a radius and the fix lies strictly
                            // inside it. For example, a 0.001° latitude offset gives about 111.32
                            // m, which fails a radius of 100 and passes 200.
                            if (dto.getDistance() != null && distance < dto.getDistance()) {
                                isSuccess = true;
                                break;
                            }
                        }
                        // When no point matches, the outcome depends on the device state. A
                        // disabled GPS provider opens the dialog, missing permission gives status
                        // 6, and otherwise the status is 1.
                        if (isSuccess) {
                            // 在打卡范围内
                            setStatus((byte) 4);
                        } else if (isProviderEnabled()) {
                            // 不在打卡范围内
                            if (!PermissionUtils.hasPermissionForLocation(mContext)) {
                                setStatus((byte) 6);
                            }else {
                                setStatus((byte) 1);
                            }
                        } else {
                            notOpenAlert();
                        }
                        // Leaves the switch after a non-empty point list, so status 5 below is
                        // reached only when the list is null or empty.
                        break;
                    }
                }
                //打卡失败（管理员未设置打卡地点）
                setStatus((byte) 5);
                break;
            // Types 62 and 63 give status 3 and return without startRunnable, so no further round
            // is scheduled until the user taps the hint. Missing permission sets status 6 and then
            // also falls into the dialog call below.
            case 62:
            case 63:
                if (isProviderEnabled()) {
                    if (!PermissionUtils.hasPermissionForLocation(mContext)) {
                        setStatus((byte) 6);
                    } else {
                        setStatus((byte) 3);
                        return;
                    }
                }else {
                    notOpenAlert();
                }
                // fall through
            case 167:
                notOpenAlert();
                break;
            default:
                notOpenAlert();
                break;
        }
        // Every path except the status 3 return schedules the next round. startRunnable does
        // nothing once isFinish is set.
        startRunnable();
    }

    /**
     * The great-circle distance by the haversine formula, from degree inputs. The first pair is
     * the device fix and the second is the configured point.
     */
    private double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = angle2Radian(lat1);
        double radLat2 = angle2Radian(lat2);

        double radLng1 = angle2Radian(lng1);
        double radLng2 = angle2Radian(lng2);

        double a = radLat1 - radLat2;
        double b = radLng1 - radLng2;

        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Multiplies the central angle by 6378137.0, the WGS-84 equatorial radius in metres, so
        // the result is in metres.
        distance = distance * 6378137.0;

        // Rounds to four decimals. For example, 111.319491 × 10000 = 1113194.91, which rounds to
        // 1113195 and gives 111.3195.
        distance = Math.round(distance * 10000) / 10000.0;
        return distance;
    }

    private double angle2Radian(double angle) {
        return (angle * Math.PI) / (180);
    }

    private boolean isProviderEnabled() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider. Network-based location being on does not count as enabled
        // here.
        boolean isEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        if (isEnabled) {
            return true;
        }
        return false;
    }

    protected void notOpenAlert() {

        // The dialog is built once and kept. Its positive button tries the location source
        // settings first and falls back to the general settings screen.
        if (mAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("无法获取你的位置信息")
                    .setMessage("请打开定位服务，并允许"+mContext.getResources().getString(R.string.flavor_app_name)+"使用定位服务")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            try {
                                mContext.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                // Reuses the same Intent with only its action changed. If that
                                // also fails, the exception is swallowed and the dialog still
                                // closes.
                                intent.setAction(Settings.ACTION_SETTINGS);
                                try {
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    // 无法打开设置页面时直接关闭对话框
                                }
                            }
                            mAlertDialog.dismiss();
                        }
                    });
            mAlertDialog = builder.create();
        }

        // The dialog is skipped while already in status 2, so repeated failures do not show it
        // again until the status changes.
        if (getStatus() != 2) {
            mAlertDialog.show();
        }

        // Always ends in status 2, which the hint click handler checks first to decide how to
        // retry.
        setStatus((byte) 2);
    }


}
