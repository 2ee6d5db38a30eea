/*
 * Shows whether the device is within WiFi punch-clock range by polling the connected access
 * point's MAC address and matching it against the WiFi list in the response. initStatus starts the
 * cycle on the handler's thread. mWifiRunnable marks status 0 unless a match is already held. Four
 * seconds later mGetWifiMacAddressRunable reads the MAC and sets status 4 on a match or 1
 * otherwise, and startRunnable queues mWifiRunnable again two seconds on, so one round takes about
 * six seconds. A timer posts mLocatingRunnable every 500 ms to animate dots while status is 0, and
 * onDestroy stops the timer, the queued runnables and further rescheduling.
 */
package com.taltevo.android.vendor.modual.punch.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.techpark.punch.PunchClockRequest;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;
import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WifiPunchStatusAreaView extends PunchStatusAreaView {

    private static final String TAG = WifiPunchStatusAreaView.class.getSimpleName();

    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvLocating;
    private TextView mTvHint;

    /**
     * Copy of the base status, refreshed in setStatus after each change.
     */
    private byte mWifiStatus;
    private List<PunchWiFiDTO> mWifis;
    Handler mHandler;
    /**
     * Last MAC read by mGetWifiMacAddressRunable, sent as is by getRequest.
     */
    private String mMacAddress;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Set in onDestroy so startRunnable stops queuing new rounds.
     */
    private boolean isFinish;

    public WifiPunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response) {
        super(context, response);
        mWifiStatus = getStatus();
        isFinish = false;
    }

    /**
     * Keeps mWifiStatus in step with the base status after every change.
     */
    @Override
    protected synchronized void setStatus(byte status) {
        super.setStatus(status);
        mWifiStatus = getStatus();
    }

    @Override
    protected View loadView() {
        // Inflates once; later calls return the same view.
        if (null == mView) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.view_wifi_punch_status_area, null);
        }
        return mView;
    }

    @Override
    protected void initStatus() {
        // Status 5 is chosen for no response, no WiFi list or an empty list; in those cases no
        // handler or timer is created, so nothing polls.
        if (null == mResponse) {
            setStatus((byte) 5);
        } else {
            if (null == mResponse.getWifis()) {
                setStatus((byte) 5);
            } else {
                if (mResponse.getWifis().size() > 0) {
                    mWifis = mResponse.getWifis();
                    // The no-argument Handler binds to the calling thread's Looper, so all
                    // runnables below run on that thread, while the Timer's own thread only posts
                    // to it.
                    mHandler = new Handler();
                    mTimer = new Timer();
                    // Periodically refreshes the "locating" dots on the handler's thread
                    mTimerTask = new TimerTask() {

                        @Override
                        public void run() {
                            mHandler.post(mLocatingRunnable);
                        }
                    };
                    // Fires at once, then every 500 ms until onDestroy cancels the timer.
                    mTimer.schedule(mTimerTask, 0, 500);
                    mHandler.post(mWifiRunnable);
                } else {
                    setStatus((byte) 5);
                }
            }
        }
    }

    private Runnable mWifiRunnable = new Runnable() {

        @Override
        public void run() {
            // A match (4) is left as is between checks; any other state goes back to 0, the only
            // state in which mLocatingRunnable writes dots.
            if (getStatus() == 4) {

            } else {
                setStatus((byte) 0);
            }
            // The MAC read comes 4000 ms later, so each locating phase lasts at least four
            // seconds.
            mHandler.postDelayed(mGetWifiMacAddressRunable, 4000);
        }
    };

    private Runnable mGetWifiMacAddressRunable = new Runnable() {

        @Override
        public void run() {
            // The result may be empty; then no entry can match and the status becomes 1.
            mMacAddress = NetHelper.getCurrentWifiMacAddress(mContext);
            boolean isTheSame = false;
            if (null == mWifis) {
                setStatus((byte) 5);
            } else {
                if (mWifis.size() > 0) {
                    if (!TextUtils.isEmpty(mMacAddress)) {
                        for (PunchWiFiDTO dto : mWifis) {
                            // Case is ignored, so "AA:BB" matches "aa:bb"; the break keeps a later
                            // mismatch from overwriting a found match.
                            isTheSame = mMacAddress.equalsIgnoreCase(dto.getMacAddress());
                            if (isTheSame) {
                                break;
                            }
                        }
                    }
                    if (isTheSame) {
                        setStatus((byte) 4);
                    } else {
                        setStatus((byte) 1);
                    }

                    // Only the branches that set 4 or 1 reschedule; status 5 ends polling.
                    startRunnable();
                } else {
                    setStatus((byte) 5);
                }
            }
        }
    };

    // Cycles the locating indicator through zero to three dots while locating
    Runnable mLocatingRunnable = new Runnable() {

        @Override
        public void run() {
            // Example: text ".." has length 2, giving (2+1)%4 = 3 dots; "..." gives 0, an empty
            // string, so the count wraps.
            int length = mTvLocating.getText().toString().length();
            length = (length + 1) % 4;
            StringBuffer buffer = new StringBuffer();
            while (length > 0) {
                buffer.append(".");
                length--;
            }
            // The count is computed on every tick but written only in status 0, so the dots stay
            // unchanged in other states.
            if (getStatus() == 0) {
                mTvLocating.setText(buffer.toString());
            }
        }
    };

    private void startRunnable() {
        // onDestroy removes the runnables already queued; this check stops further rescheduling.
        if (isFinish) {

        } else {
            mHandler.postDelayed(mWifiRunnable, 2000);
        }
    }

    @Override
    protected boolean dispathStatus(byte status) {
        // Returns true only when the current status is 4 and the given status is 0 or 4; every
        // other combination returns false.
        boolean result = false;

        switch (status) {
            case 0:
                if (getStatus() == 4) {
                    result = true;
                }
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                if (getStatus() == 4) {
                    result = true;
                }
                break;
            case 5:
                break;
        }

        return result;
    }

    @Override
    protected void currentInPositioning() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_positioning_icon);
        // Locating display: shows the dot line and a disabled hint asking the user to connect to
        // the assigned WiFi.
        mTvTitle.setText("定位中");
        mTvLocating.setVisibility(View.VISIBLE);
        mTvHint.setText("请连接指定WiFi");
        mTvHint.setVisibility(View.VISIBLE);
        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentOutOfRange() {
        // Out-of-range display hides the dot line; currentNotOpened shows exactly the same
        // content.
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText("未在打卡范围内");
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText("请连接指定WiFi");
        mTvHint.setVisibility(View.VISIBLE);

        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentNotOpened() {
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText("未在打卡范围内");
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText("请连接指定WiFi");
        mTvHint.setVisibility(View.VISIBLE);

        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentFailed() {
        // Same as out of range except the hint text reports that locating failed.
        mIvIcon.setBackgroundResource(R.drawable.punchclock_punch_outofrange_icon);
        mTvTitle.setText("未在打卡范围内");
        mTvLocating.setVisibility(View.GONE);
        mTvHint.setText("定位失败，重新定位");
        mTvHint.setVisibility(View.VISIBLE);

        mTvHint.setEnabled(false);
        mTvHint.setTextColor(mContext.getResources().getColor(R.color.sdk_color_007));
    }

    @Override
    protected void currentSuccess() {
        // In-range display clears and hides the hint.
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
        // Shown when no punch rules are set; the hint asks the user to notify an administrator.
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
    }

    @Override
    protected void initViews() {
        // Looks up children of mView, so loadView must have set it first.
        mIvIcon = (ImageView) mView.findViewById(R.id.iv_icon);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvLocating = (TextView) mView.findViewById(R.id.tv_locating);
        mTvHint = (TextView) mView.findViewById(R.id.tv_hint);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand command = new PunchClockCommand();
        command.setEnterpriseId(EntityHelper.getEntityContextId());
        command.setIdentification(LocalPreferences.getDeviceID(mContext));
        // WiFi punching sends no coordinates; the MAC is the only location data in the command.
        command.setLatitude(null);
        command.setLongitude(null);
        // Null if no MAC has been read yet or polling never started.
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
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // A null timer means initStatus found no WiFi list, so no handler exists to clear.
        if (null == mTimer) {

        } else {
            mTimer.cancel();
            // Passing null removes every queued callback, including pending mWifiRunnable and MAC
            // checks.
            mHandler.removeCallbacksAndMessages(null);
        }

        isFinish = true;
        super.onDestroy();
    }
}
