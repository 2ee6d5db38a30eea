package com.taltevo.android.vendor.modual.punch.tools.module;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.taltevo.android.vendor.modual.punch.tools.PunchRuleInfo;
import com.taltevo.android.vendor.modual.punch.tools.PunchRuleInfoAdapter;

/**
 * One kind of punch rule an administrator collects on the device (a Wi-Fi, a location): its texts,
 * how to read the current value, and what the button does in each display status (0 rule info,
 * 1 function not open, 2 failed).
 */
public abstract class PunchRuleModule {

    public interface GetPunchRuleInfoListener {
        void success(PunchRuleInfo punchRuleInfo);

        void failure(int errorCode, String errorDescription);

        void complete();
    }

    protected Context mContext;
    protected PunchRuleInfoAdapter mAdapter;

    public PunchRuleModule(Context context) {
        mContext = context;
        mAdapter = new PunchRuleInfoAdapter(context);
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * The token of the management page that opened the tool (extra "token" of the host).
     */
    protected String getToken() {
        return ((Activity) mContext).getIntent().getStringExtra("token");
    }

    public abstract String getActionBarTitle();

    public abstract String getPunchRuleInfoTitle();

    public abstract String getPunchRuleInfoKey1();

    public abstract String getPunchRuleInfoKey2();

    public abstract String getPunchRuleInfoHint();

    public abstract String getPunchRuleInfoLoadingHint();

    public abstract String getPunchRuleListTitle();

    public abstract String getPunchRuleInfoFunctionNotOpenTitle();

    public abstract String getPunchRuleInfoFunctionNotOpenContent();

    public abstract String getPunchRuleInfoError();

    public abstract String getAddPunchRuleInfoText(int status);

    public abstract void getPunchRuleInfo(GetPunchRuleInfoListener listener);

    public abstract void addPunchRuleInfo(Button button, int status);
}
