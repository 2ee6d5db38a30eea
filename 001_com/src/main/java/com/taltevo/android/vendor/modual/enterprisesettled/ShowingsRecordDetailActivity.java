/*
 * Shows one apply entry, passed in as JSON, and lets the user toggle whether it has moved in.
 * onCreate binds the views, parses the JSON into dto, fills the views, and only then attaches the
 * listeners. Because of that order, setting the checkbox from the data does not send an update.
 * Toggling the checkbox sends the entry id with a new status code, and on success a
 * RefreshRecordsEvent is posted so the list screen reloads. Tapping the contact text starts a call
 * to the applicant's contact number.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.event.RefreshRecordsEvent;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.UpdateApplyEntryStatusRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.ApplyEntryStatus;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryDTO;
import com.taltevo.rest.techpark.expansion.UpdateApplyEntryStatusCommand;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ShowingsRecordDetailActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener , RestCallback{

    /**
     * actionActivity writes this key and loadData reads it.
     */
    private static final String EXTRA_JSON = "json";

    private TextView mTvBuildingName;
    private TextView mTvCreateTime;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvCompany;
    private TextView mTvRemark;
    private CheckBox mCbStatus;
    private TextView mTvContact;
    /**
     * Set in loadData and later read by the contact click and the status update, so both need
     * loadData to have run first.
     */
    EnterpriseApplyEntryDTO dto;
    /**
     * Formats the creation time to minute precision, with no seconds.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * The JSON is expected to be an EnterpriseApplyEntryDTO serialized by GsonHelper, as the list
     * screen does.
     */
    public static void actionActivity(Context context, String json){
        Intent intent = new Intent(context, ShowingsRecordDetailActivity.class);
        intent.putExtra(EXTRA_JSON, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showing_building_detail);

        initView();
        // Runs before initListener so that setChecked during loading does not fire
        // onCheckedChanged and send a status update.
        loadData();
        initListener();

    }

    private void initView() {
        mTvBuildingName = (TextView) findViewById(R.id.tv_building_name);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mCbStatus = (CheckBox) findViewById(R.id.cb_status);
        mTvContact = (TextView) findViewById(R.id.tv_contact);

    }

    private void loadData() {
        Intent intent = getIntent();
        String json = intent.getStringExtra(EXTRA_JSON);
        dto = GsonHelper.fromJson(json, EnterpriseApplyEntryDTO.class);

        // Building "A" with apartment "301" shows "A 301". If only one of them is present, that
        // one is shown alone, and if neither is present the view is hidden.
        if(!Utils.isNullString(dto.getBuildingName())){

            if(!Utils.isNullString(dto.getApartmentName())){
                mTvBuildingName.setText(dto.getBuildingName()+" "+dto.getApartmentName());
            }else {
                mTvBuildingName.setText(dto.getBuildingName());
            }

            mTvBuildingName.setVisibility(View.VISIBLE);
        }else if(!Utils.isNullString(dto.getApartmentName())){
            mTvBuildingName.setText(dto.getApartmentName());
            mTvBuildingName.setVisibility(View.VISIBLE);
        }else{
            mTvBuildingName.setVisibility(View.GONE);
        }
        // When the creation time is null, the text is left as the layout set it.
        if (dto.getCreateTime() != null){
            mTvCreateTime.setText(format.format(dto.getCreateTime()));
        }

        // Each detail row has a label prefix and falls back to a placeholder word when the field
        // is null or empty.
        if(!Utils.isNullString(dto.getApplyUserName())){
            mTvName.setText("姓名："+dto.getApplyUserName());
        }else{
            mTvName.setText("姓名："+"无");
        }

        if(!Utils.isNullString(dto.getApplyContact())){
            mTvPhone.setText("手机号："+dto.getApplyContact());
        }else{
            mTvPhone.setText("手机号："+"无");
        }

        if(!Utils.isNullString(dto.getEnterpriseName())){
            mTvCompany.setText("公司名称："+dto.getEnterpriseName());
        }else{
            mTvCompany.setText("公司名称："+"无");
        }

        if(!Utils.isNullString(dto.getDescription())){
            mTvRemark.setText("备注："+dto.getDescription());
        }else {
            mTvRemark.setText("备注："+"无");
        }

        // A null status leaves the checkbox at its layout default; this is the last step, so
        // nothing else is skipped.
        if (dto.getStatus() == null){
            return;
        }
        // DEFAULT and PROCESSING show unchecked, while RESIDED_IN shows checked. Any other
        // value leaves the checkbox unchanged.
        switch (ApplyEntryStatus.fromType(dto.getStatus())){
            case DEFAULT:
                mCbStatus.setChecked(false);
                break;
            case PROCESSING:
                mCbStatus.setChecked(false);
                break;
            case RESIDED_IN:
                mCbStatus.setChecked(true);
                break;
            default:
                break;
        }


    }

    private void initListener() {
        mTvContact.setOnClickListener(mMildClickListener);
        //状态
        mCbStatus.setOnCheckedChangeListener(this);
    }

    /**
     * Dispatches by view id, and tv_contact is the only id it handles.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.tv_contact:
                    String applyContact = dto.getApplyContact();
                    // An empty or null contact makes no call.
                    if(!TextUtils.isEmpty(applyContact)){
                        DeviceUtils.call(ShowingsRecordDetailActivity.this, applyContact);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking sends RESIDED_IN and unchecking sends PROCESSING, so DEFAULT is never sent from
        // this screen.
        if(isChecked){
            //点击已入驻
            updateApplyEntryStatus(ApplyEntryStatus.RESIDED_IN.getCode());
        }else {
            //点击处理中
            updateApplyEntryStatus(ApplyEntryStatus.PROCESSING.getCode());
        }
    }

    /**
     * The id comes from the dto loaded in loadData; each toggle sends its own request.
     */
    private void updateApplyEntryStatus(Byte code) {
        UpdateApplyEntryStatusCommand cmd = new UpdateApplyEntryStatusCommand();
        cmd.setId(dto.getId());
        cmd.setStatus(code);
        UpdateApplyEntryStatusRequest request = new UpdateApplyEntryStatusRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The checkbox already shows the status just sent, so it is left as the user set it.
        // On this event the list screen clears its anchor and reloads from the first page.
        EventBus.getDefault().post(new RefreshRecordsEvent());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error, no refresh event is posted and the checkbox keeps the state the user gave it.
        return false;
    }

    /**
     * Request state changes are ignored, so no progress is shown while an update runs.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }
}
