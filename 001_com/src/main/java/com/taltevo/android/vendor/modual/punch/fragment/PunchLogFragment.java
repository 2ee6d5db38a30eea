/*
 * Shows a request and its response as one block of text. The two strings come from the fragment
 * arguments when the view is created. The RestCallback methods then replace them with JSON of the
 * request command and of the response, or with an error code and description, and redraw the text.
 * punchClock builds a punch command from the enterprise context id, device id, coordinates and
 * current Wi-Fi MAC, and sends it with this fragment as its callback.
 */
package com.taltevo.android.vendor.modual.punch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.techpark.punch.PunchClockRequest;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.PunchClockCommand;

public class PunchLogFragment extends BaseFragment implements RestCallback {

    private static final String TAG = PunchLogFragment.class.getSimpleName();

    private String mCommand, mResponse;

    private TextView mTvPunchLog;

    public PunchLogFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_punch_log, null);
        initialize(contentView);
        return contentView;
    }

    private void initialize(View contentView) {
        // Order matters: parseArguments must fill both strings and initViews must set mTvPunchLog
        // before initData formats the strings and writes them to the view.
        parseArguments();
        initViews(contentView);
        initListener();
        initData();
    }

    private void initViews(View contentView) {
        mTvPunchLog = (TextView) contentView.findViewById(R.id.tv_punch_log);
    }

    private void initListener() {

    }

    private void initData() {
        // Builds a label, the command, three line breaks, a second label and the response; string
        // concatenation prints a null field as the text null.
        String log = "请求参数:\n" + mCommand + "\n\n\n请求结果:\n" + mResponse;
        mTvPunchLog.setText(log);
    }

    private void parseArguments() {
        Bundle bundle = this.getArguments();
        // getString is called on the bundle without a check, so arguments must be set before the
        // view is created; a missing key leaves the field null.
        mCommand = bundle.getString("command");
        mResponse = bundle.getString("response");
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponseBase) {
        // Request command and response are turned into JSON so their fields can be read on screen;
        // initData writes to mTvPunchLog, so this only works once the view exists.
        mCommand = GsonHelper.toJson(request.getCommand());
        mResponse = GsonHelper.toJson(restResponseBase);
        initData();
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        mCommand = GsonHelper.toJson(request.getCommand());
        // An error has no response body, so the error code and description are shown in the
        // response section instead.
        mResponse = "errCode = "+error+" - errDesc = "+errorDescription;
        initData();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING refreshes only the command and keeps the previous response on screen; QUIT
        // changes nothing.
        switch (state) {
            case RUNNING:
                mCommand = GsonHelper.toJson(request.getCommand());
                initData();
                break;
            case QUIT:
                break;
        }
    }

    private void punchClock(Double latitude, Double longitude) {
        PunchClockCommand cmd = new PunchClockCommand();
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        cmd.setIdentification(LocalPreferences.getDeviceID(getContext()));
        cmd.setLatitude(latitude);
        cmd.setLongitude(longitude);
        cmd.setWifiMac(NetHelper.getCurrentWifiMacAddress(getContext()));
        PunchClockRequest request = new PunchClockRequest(getContext(), cmd);
        // The request id is fixed at 1000, and this fragment gets the outcome through the three
        // callbacks above.
        request.setId(1000);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
}
