/*
 * Shows a car's plate, entry time and lock state, and toggles the lock. onCreate reads the car
 * JSON and normalises its status into mLockStatus. A button tap sends LockParkingCarRequest asking
 * for the opposite status; when it completes, the status that was sent becomes the new mLockStatus
 * and updateLockStatus redraws the label and the button. The activity is also the request's
 * callback, so it drives the button's state while the request runs.
 */
package com.taltevo.android.vendor.modual.park.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.modual.park.rest.LockParkingCarRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.LockParkingCarCommand;
import com.taltevo.rest.parking.ParkingCarLockInfoDTO;
import com.taltevo.rest.parking.ParkingOwnerType;

/**
 * Locks or unlocks a car that is in the lot, so it cannot leave without the owner. The car comes
 * as ParkingCarLockInfoDTO JSON; lock status 1 means locked.
 */
public class LockActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_JSON = "json";
    /**
     * Only these two values are ever kept in mLockStatus; the screen has no third state.
     */
    private static final byte STATUS_LOCKED = 1;
    private static final byte STATUS_UNLOCKED = 2;

    private ParkingCarLockInfoDTO mLockInfo;
    private byte mLockStatus;
    private TextView mTvLockStatus;
    private SubmitTextView mBtnLock;

    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, LockActivity.class);
        intent.putExtra(KEY_JSON, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        setTitle("锁车");
        mLockInfo = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON), ParkingCarLockInfoDTO.class);
        // Any status other than 1, including a missing one, is treated as unlocked, so the label
        // and the button always show one of the two states.
        mLockStatus = mLockInfo.getLockStatus() != null && mLockInfo.getLockStatus() == STATUS_LOCKED ? STATUS_LOCKED : STATUS_UNLOCKED;
        ((TextView) findViewById(R.id.tv_plate_number)).setText(mLockInfo.getPlateNumber());
        // The entry time line keeps its layout text when no time was sent.
        if (mLockInfo.getEntryTime() != null) {
            ((TextView) findViewById(R.id.tv_entry_time)).setText("入场时间：" + DateUtils.getTime(mLockInfo.getEntryTime()));
        }
        mTvLockStatus = (TextView) findViewById(R.id.tv_lock_status);
        mBtnLock = (SubmitTextView) findViewById(R.id.btn_lock);
        mBtnLock.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                LockParkingCarCommand cmd = new LockParkingCarCommand();
                // The owner is the community, identified by the current community id from
                // EntityHelper.
                cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
                cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
                cmd.setParkingLotId(mLockInfo.getParkingLotId());
                cmd.setPlateNumber(mLockInfo.getPlateNumber());
                // The request asks for the flip of the current state: locked 1 sends 2, and
                // unlocked 2 sends 1.
                cmd.setLockStatus(mLockStatus == STATUS_LOCKED ? STATUS_UNLOCKED : STATUS_LOCKED);
                LockParkingCarRequest request = new LockParkingCarRequest(LockActivity.this, cmd);
                request.setRestCallback(LockActivity.this);
                executeRequest(request.call());
            }
        });
        updateLockStatus();
    }

    /**
     * The status label and the button's action text are both derived from mLockStatus, so they
     * cannot disagree.
     */
    private void updateLockStatus() {
        boolean locked = mLockStatus == STATUS_LOCKED;
        mTvLockStatus.setText(locked ? "已锁车" : "未锁车");
        mBtnLock.setText(locked ? "解锁" : "锁车");
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The new state is read back from the command that was sent, not from the response. A
        // locked car whose unlock request succeeds therefore ends with mLockStatus 2, the unlocked
        // label, the lock action on the button and the unlock toast.
        mLockStatus = ((LockParkingCarCommand) request.getCommand()).getLockStatus();
        updateLockStatus();
        ToastManager.showToastShort(this, mLockStatus == STATUS_LOCKED ? "锁车成功" : "解锁成功");
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed request leaves mLockStatus and the screen as they were.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The button takes one state while the request is RUNNING and another on DONE or QUIT; any
        // other state leaves it unchanged.
        switch (state) {
            case RUNNING:
                mBtnLock.updateState(2);
                break;
            case DONE:
            case QUIT:
                mBtnLock.updateState(1);
                break;
        }
    }
}
