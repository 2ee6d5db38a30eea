/*
 * On create, the screen fills the record list and today's rule from the punch cache, then sends
 * three requests (punch points, month status, day status). Their replies arrive in one callback
 * and are told apart by request id. The punch points reply picks which status area view to build,
 * and that view alone decides whether a punch is allowed and builds the punch request. A
 * successful punch reloads the day status so the record list shows it. A self-reposting handler
 * task keeps the clock ticking.
 */
package com.taltevo.android.vendor.modual.punch;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.oa.punch.rest.GetPunchDayStatusRequest;
import com.taltevo.android.oa.punch.rest.ListPunchMonthStatusRequest;
import com.taltevo.android.oa.punch.utils.PunchCacheUtil;
import com.taltevo.android.rest.techpark.punch.ListPunchSupportiveAddressRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.punch.adapter.PunchRecordAdapter;
import com.taltevo.android.vendor.modual.punch.view.LocatePunchStatusAreaView;
import com.taltevo.android.vendor.modual.punch.view.PunchStatusAreaView;
import com.taltevo.android.vendor.modual.punch.view.WifiAndLocatePunchStatusAreaView;
import com.taltevo.android.vendor.modual.punch.view.WifiPunchStatusAreaView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusCommand;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommand;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.MonthDayStatusDTO;
import com.taltevo.rest.techpark.punch.PunchGetPunchDayStatusRestResponse;
import com.taltevo.rest.techpark.punch.PunchListPunchMonthStatusRestResponse;
import com.taltevo.rest.techpark.punch.PunchListPunchSupportiveAddressRestResponse;
import com.taltevo.rest.techpark.punch.PunchRuleType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Punch clock: today's date and time, the status area that checks the Wi-Fi and/or the position
 * against the punch points, the punch button and today's punch record. The day and month status
 * come from the cache first, then from the server.
 */
@Router(value = {"attendance/punch"}, stringParams = {"displayName"})
public class NewPunchActivity extends BaseFragmentActivity implements RestCallback {
    // Set by call() and switched on in both callbacks; each id must be distinct or a reply would
    // be routed to the wrong branch.
    private static final int REST_ID_SUPPORTIVE_ADDRESS = 1;
    private static final int REST_ID_DAY_STATUS = 2;
    private static final int REST_ID_MONTH_STATUS = 3;
    private static final int REST_ID_PUNCH = 4;

    private TextView mTvTime;
    private FrameLayout mStatusContainer;
    // Null until the punch points request answers, with a reply or an error; every use checks for
    // null.
    private PunchStatusAreaView mStatusAreaView;
    private PunchRecordAdapter mAdapter;
    private Handler mHandler = new Handler();

    // Rewrites the time label and reposts itself one second later, so it keeps running until
    // onDestroy removes it from mHandler.
    private Runnable mClockRunnable = new Runnable() {
        @Override
        public void run() {
            mTvTime.setText(new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_punch);
        // Falls back to a fixed title only when no action bar title is set.
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle("打卡");
        }
        ((TextView) findViewById(R.id.tv_date)).setText(new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA).format(new Date()));
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mStatusContainer = (FrameLayout) findViewById(R.id.layout_status_area);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PunchRecordAdapter(this);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.btn_punch).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                punch();
            }
        });
        mHandler.post(mClockRunnable);

        // Calendar.MONTH is zero-based, so in March the cache is queried with month 2; the same
        // year and month are reused for the day status lookup.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Cached values show at once; the server replies below overwrite them when they arrive.
        updateMonthStatus(PunchCacheUtil.queryMonthStatusList(year, month));
        mAdapter.setGetPunchDayStatusResponse(PunchCacheUtil.queryDayStatus(year, month, calendar.get(Calendar.DAY_OF_MONTH)));
        mAdapter.notifyDataSetChanged();

        // The punch points request is scoped to the current entity context id; its reply or its
        // failure builds the status area.
        ListPunchSupportiveAddressCommand addressCommand = new ListPunchSupportiveAddressCommand();
        addressCommand.setEnterpriseId(EntityHelper.getEntityContextId());
        call(new ListPunchSupportiveAddressRequest(this, addressCommand), REST_ID_SUPPORTIVE_ADDRESS);
        ListPunchMonthStatusCommand monthCommand = new ListPunchMonthStatusCommand();
        monthCommand.setQueryTime(System.currentTimeMillis());
        call(new ListPunchMonthStatusRequest(this, monthCommand), REST_ID_MONTH_STATUS);
        loadDayStatus();
    }

    private void loadDayStatus() {
        GetPunchDayStatusCommand cmd = new GetPunchDayStatusCommand();
        cmd.setQueryTime(System.currentTimeMillis());
        call(new GetPunchDayStatusRequest(this, cmd), REST_ID_DAY_STATUS);
    }

    // Tags the request with its id and this activity as callback before sending, so the reply
    // reaches the right branch of onRestComplete.
    private void call(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void punch() {
        // Blocks punching while no status area exists yet or while it reports the device out of
        // range.
        if (mStatusAreaView == null || !mStatusAreaView.isPunchable()) {
            ToastManager.showToastShort(this, "未在打卡范围内");
            return;
        }
        // Hidden again in both the success and the error callback for REST_ID_PUNCH.
        showProgress("打卡中");
        call(mStatusAreaView.getRequest(), REST_ID_PUNCH);
    }

    /**
     * Today's entry of the month gives the rule type and rule id the record list needs.
     */
    private void updateMonthStatus(List<MonthDayStatusDTO> dayStatus) {
        // A null list leaves the adapter unchanged.
        if (dayStatus == null) {
            return;
        }
        // Two instances: today stays fixed while calendar is reset to each entry's date.
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        for (MonthDayStatusDTO dto : dayStatus) {
            if (dto.getPunchDate() == null) {
                continue;
            }
            calendar.setTimeInMillis(dto.getPunchDate());
            // Day of year is compared together with year, so day 64 of one year does not match day
            // 64 of the next; the first match wins and ends the scan, and with no match the
            // adapter keeps its earlier rule.
            if (calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                mAdapter.setPunchRuleType(PunchRuleType.fromCode(dto.getRuleType()));
                mAdapter.setRuleId(dto.getTimeRuleId());
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void showStatusArea(ListPunchSupportiveAddressCommandResponse response) {
        // Example: two Wi-Fi entries and an empty geo point list give hasWifi true and hasGeoPoint
        // false, so the Wi-Fi-only view is built; a null response, passed after an error, falls to
        // the location view.
        boolean hasWifi = response != null && response.getWifis() != null && !response.getWifis().isEmpty();
        boolean hasGeoPoint = response != null && response.getGeoPoints() != null && !response.getGeoPoints().isEmpty();
        if (hasWifi && hasGeoPoint) {
            mStatusAreaView = new WifiAndLocatePunchStatusAreaView(this, response);
        } else if (hasWifi) {
            mStatusAreaView = new WifiPunchStatusAreaView(this, response);
        } else {
            mStatusAreaView = new LocatePunchStatusAreaView(this, response);
        }
        // The new view is created, attached, then taken through onStart and onResume to reach the
        // resumed state; later activity lifecycle methods forward their calls to it.
        mStatusAreaView.onCreate();
        // Clearing first keeps a single status view in the container even if this runs more than
        // once.
        mStatusContainer.removeAllViews();
        mStatusContainer.addView(mStatusAreaView.getView());
        mStatusAreaView.onStart();
        mStatusAreaView.onResume();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_SUPPORTIVE_ADDRESS:
                showStatusArea(((PunchListPunchSupportiveAddressRestResponse) response).getResponse());
                break;
            case REST_ID_DAY_STATUS:
                mAdapter.setGetPunchDayStatusResponse(((PunchGetPunchDayStatusRestResponse) response).getResponse());
                mAdapter.notifyDataSetChanged();
                break;
            case REST_ID_MONTH_STATUS:
                // A null response body skips the update and leaves the cached rule in place.
                if (((PunchListPunchMonthStatusRestResponse) response).getResponse() != null) {
                    updateMonthStatus(((PunchListPunchMonthStatusRestResponse) response).getResponse().getDayStatus());
                }
                break;
            case REST_ID_PUNCH:
                hideProgress();
                ToastManager.showToastShort(this, "打卡成功");
                // Fetching the day status again makes the record list include the new punch.
                loadDayStatus();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed punch hides its progress; a failed punch points request still builds a location
        // status area from a null response so the area is not left empty. Day and month status
        // failures keep the cached values.
        if (request.getId() == REST_ID_PUNCH) {
            hideProgress();
        } else if (request.getId() == REST_ID_SUPPORTIVE_ADDRESS) {
            showStatusArea(null);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks here and below are needed because the status view appears only after the
        // punch points reply.
        if (mStatusAreaView != null) {
            mStatusAreaView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The status view is paused, stopped and destroyed before the activity's own super calls,
        // and resumed after super.onResume.
        if (mStatusAreaView != null) {
            mStatusAreaView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mStatusAreaView != null) {
            mStatusAreaView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removing the clock task ends its one-second reposting once the activity is gone.
        mHandler.removeCallbacks(mClockRunnable);
        if (mStatusAreaView != null) {
            mStatusAreaView.onDestroy();
        }
        super.onDestroy();
    }
}
