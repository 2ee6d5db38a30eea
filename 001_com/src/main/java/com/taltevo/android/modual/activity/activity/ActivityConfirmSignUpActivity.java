/*
 * Shows a confirm-sign-up screen for one activity and sends the sign-up, plus payment when the
 * activity charges. The launching screen passes the activity as a JSON string. loadData parses it
 * into activityDTO, fills the header views and asks the server for the linked topic; that topic's
 * embedded JSON then replaces activityDTO and redraws the screen. A click on any action button
 * runs validation and then enroll. The sign-up response either ends the flow or, for a charged
 * activity that needs no confirmation, creates an order. The payment screen is launched for that
 * order, and its outcome comes back as a PaymentNotifyEvent matched against mOrderNo. The fields
 * activityDTO, mPostDTO, mCompanyEntity and mOrderNo carry state between these callbacks.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.activity.ActivityCompanyUtils;
import com.taltevo.android.modual.activity.ActivityRequestManager;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.activity.entity.ActivityCompanyEntity;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.services.CancelSignUpService;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivityListResponse;
import com.taltevo.rest.activity.ActivityRosterPayFlag;
import com.taltevo.rest.activity.ActivitySignupCommand;
import com.taltevo.rest.activity.CreateSignupOrderRestResponse;
import com.taltevo.rest.activity.SignupRestResponse;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.order.CommonOrderDTO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RestCallback so that ActivityRequestManager reports every request it sends from here
 * back to onRestComplete and onRestError, where responses are told apart by request id.
 */
public class ActivityConfirmSignUpActivity extends BaseFragmentActivity implements RestCallback{

    public final static String KEY_RESULT_DATA = "RESULT_DATA";
    /**
     * Request codes handed to the company select and add screens, so that onActivityResult can
     * tell which screen returned, since the two return different extra types.
     */
    private final static int REQUEST_CODE_SELECT = 1000;
    private final static int REQUEST_CODE_ADD_COMPANY = 1001;

    /**
     * Intent extra key under which actionActivity stores the activity JSON that loadData reads
     * back.
     */
    private static final String KEY_DATA = "DATA";

    private NetworkImageView mActivityLogoIv;
    private TextView mActivityTitleTv;
    private TextView mActivityTimeTv;
    private TextView mActivityPlaceTv;
    private TextView mCountTv;
    private TextView mPhoneTv;
    private EditText mNameEditText;
    private TextView mCompanyTv;
    private EditText mPositionEditText;
    private EditText mMailEditText;

    private View mButtonContainer;

    //单独的报名按钮
    SubmitTextView mSignUpTv;

    //付费按钮所在的布局
    private View mPayContainer;

    //支付按钮
    SubmitTextView mPayTv;

    //两个功能一起的按钮
    SubmitTextView mNextTv;

    //总价
    private TextView mTotalPriceTv;

    /**
     * At most two fraction digits, with trailing zeros dropped. For example 12.50 prints as "12.5"
     * and 30.0 prints as "30", which gives the price text after the currency sign.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("#.##");

    /**
     * Patterns that showViewInfo combines to shorten a time range. The start always gets the full
     * year form, while the end drops whichever parts it shares with the start.
     */
    private SimpleDateFormat YYYY_MM_DD_HH_MM_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private SimpleDateFormat YYYY_MM_DD_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private SimpleDateFormat MM_DD_HH_MM_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private SimpleDateFormat MM_DD_FORMAT = new SimpleDateFormat("MM-dd", Locale.CHINA);
    private SimpleDateFormat HH_MM_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);


    /**
     * Shared by the sign-up, pay and next buttons. The clicked button is put into state 2 before
     * the request goes out, and the REST callbacks set it back with updateState(1).
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            hideSoftKeyBoard();
            // On failed validation, no button state changes and no request is sent.
            if(!isValid())
                return;
            switch (v.getId()){
                case R.id.sign_up_tv:
                    mSignUpTv.updateState(2);
                    enroll();
                    break;
                case R.id.pay_tv:
                    mPayTv.updateState(2);
                    enroll();
                    break;
                case R.id.next_tv:
                    mNextTv.updateState(2);
                    enroll();
                    break;
            }
        }
    };

    private ActivityRequestManager mActivityRequestManager;
    private RelativeLayout mRoot;
    private Toolbar mToolbar;

    /**
     * Entry point for other screens. When Utils.isNullString rejects the data, a toast is shown
     * and this screen is not started.
     */
    public static void actionActivity(Activity activity, String data){
        if(Utils.isNullString(data)){
            ToastManager.toast(activity, "无效的跳转");
        }else {
            Intent intent = new Intent(activity, ActivityConfirmSignUpActivity.class);
            intent.putExtra(KEY_DATA, data);
            activity.startActivity(intent);
        }
    }

    /**
     * Runs on the main thread. It acts only on the order this screen created: mOrderNo stays null
     * until the order response arrives, and it must equal the event's order number. Status 0 marks
     * the activity paid and closes the screen after a snackbar. Status -2 starts
     * CancelSignUpService to undo the sign-up that was made before payment. Any other status is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event){
        if(TextUtils.isEmpty(mOrderNo)){
            return;
        }
        if(!mOrderNo.equals(event.getOrderNo())){
            return;
        }
        //支付成功
        if(event.getStatus() == 0){
            // Removing the click listener stops a second tap from sending another sign-up after
            // payment has succeeded.
            mPayTv.setOnClickListener(null);
            if(activityDTO == null) {

            }else {
                // Marks the local copy as paid and broadcasts it, so that subscribers holding this
                // activity can refresh their state.
                activityDTO.setUserPayFlag(ActivityRosterPayFlag.PAY.getCode());
                EventBus.getDefault().post(new UpdateActivityDTOEvent(activityDTO));
            }
            // The shared callback finishes the screen once the snackbar is dismissed.
            Snackbar.make(mRoot, "报名成功", Snackbar.LENGTH_SHORT).setCallback(callback).show();

        }else if(event.getStatus() == -2){
            //退出支付
            if(activityDTO == null){

            }else if(activityDTO.getActivityId() == null){

            }else {
                //支付取消了, 要取消报名
                CancelSignUpService.startService(this, activityDTO.getActivityId());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. initView must run first because every later step
        // touches the views. loadData sets activityDTO, which updateBtnStatus reads. When loadData
        // finds no usable activity, updateBtnStatus returns early and the buttons are never made
        // visible.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_sign_up_activity);
        initToolbar();
        initView();
        initListener();
        initUserInfo();
        loadData();
        updateBtnStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The select screen returns the chosen company as JSON under "result_data". A failed parse
        // or an id of 0 clears the company text, so isValid then blocks sign-up. The add screen
        // returns only a long id under the same key, and that id is resolved against the cached
        // company list.
        switch (requestCode){
            case REQUEST_CODE_SELECT:
                if(resultCode == Activity.RESULT_OK){
                    mCompanyEntity = GsonHelper.fromJson(data.getStringExtra("result_data"), ActivityCompanyEntity.class);
                    if(mCompanyEntity == null){
                        mCompanyTv.setText("");
                    }else if(mCompanyEntity.getId() == 0){
                        mCompanyTv.setText("");
                    }else {
                        mCompanyTv.setText(mCompanyEntity.getName());
                    }
                }
                break;
            case REQUEST_CODE_ADD_COMPANY:
                if(resultCode == Activity.RESULT_OK){
                    // Uses 0 when the extra is absent, and 0 is then matched against the cached
                    // ids like any other id.
                    long companyId = data.getLongExtra("result_data", 0L);
                    for(ActivityCompanyEntity entity: ActivityCompanyUtils.getActivityCompanyList(this)){
                        if(entity.getId() == companyId){
                            mCompanyEntity = entity;
                            break;
                        }
                    }
                    // When no cached company has the returned id, mCompanyEntity keeps its earlier
                    // value, and that value's name is shown again.
                    mCompanyTv.setText(mCompanyEntity.getName());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initToolbar(){
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The action bar title is hidden while the toolbar's own title is set, and the bar
        // background uses an app colour with zero elevation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.sdk_color_002)));
        mToolbar.setTitle("确认报名");
    }

    private void initView(){
        // Looks up all views once. Every other init step and callback relies on these fields being
        // set.
        mRoot = findViewById(R.id.root);
        mActivityLogoIv = findViewById(R.id.activity_logo_iv);
        mActivityTitleTv = findViewById(R.id.activity_title_tv);
        mActivityTimeTv = findViewById(R.id.activity_time_tv);
        mActivityPlaceTv = findViewById(R.id.activity_place_tv);
        mCountTv = findViewById(R.id.count_tv);
        mPhoneTv = findViewById(R.id.phone_tv);
        mNameEditText = findViewById(R.id.name_edit_text);
        mCompanyTv = findViewById(R.id.company_tv);
        mPositionEditText = findViewById(R.id.position_edit_text);
        mMailEditText = findViewById(R.id.mail_edit_text);

        mButtonContainer = findViewById(R.id.button_container);
        mSignUpTv = findViewById(R.id.sign_up_tv);

        mPayContainer = findViewById(R.id.pay_container);
        mPayTv = findViewById(R.id.pay_tv);
        mNextTv = findViewById(R.id.next_tv);
        mTotalPriceTv = findViewById(R.id.total_price_tv);

    }

    private void initListener(){
        mSignUpTv.setOnClickListener(mMildClickListener);
        mPayTv.setOnClickListener(mMildClickListener);
        mNextTv.setOnClickListener(mMildClickListener);
        // When no company is cached yet, the add screen opens directly. Otherwise the select
        // screen opens and receives the current selection as JSON.
        mCompanyTv.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(CollectionUtils.isEmpty(ActivityCompanyUtils.getActivityCompanyList(ActivityConfirmSignUpActivity.this))){
                    ActivityAddCompanyActivity.actionActivityForResult(ActivityConfirmSignUpActivity.this, REQUEST_CODE_ADD_COMPANY);
                }else {
                    ActivitySelectCompanyActivity.actionActivityForResult(ActivityConfirmSignUpActivity.this, GsonHelper.toJson(mCompanyEntity), REQUEST_CODE_SELECT);
                }

            }
        });
    }

    private void initUserInfo() {
        // Prefills the phone from the stored account and the name from the cached nickname. The
        // phone is shown but never edited here, and enroll sends it as it appears.
        mPhoneTv.setText(LocalPreferences.getAccount(this));
        mNameEditText.setText(UserCacheSupport.get(this).getNickName());
        mCompanyEntity = ActivityCompanyUtils.getDefaultCompany();
        if(mCompanyEntity != null){

        }else {
            // An empty entity keeps mCompanyEntity non-null for the later getName and toJson
            // calls. Its name shows as empty text, so isValid fails until a company is chosen.
            mCompanyEntity = new ActivityCompanyEntity();
        }
        mCompanyTv.setText(mCompanyEntity.getName());

        String profession = UserCacheSupport.get(this).getOccupation();
        // The occupation is applied only when non-empty, so the position field keeps its layout
        // default otherwise.
        if (!TextUtils.isEmpty(profession))
            mPositionEditText.setText(profession);
    }

    /**
     * The activity being signed up for. It is replaced in turn by the intent parse, by the topic
     * response and by the sign-up response, and each of these drives which buttons show.
     */
    private ActivityDTO activityDTO;
    /**
     * The topic fetched in updateFromRemote, which enroll passes along with the sign-up command.
     */
    private PostDTO mPostDTO;

    private void loadData(){
        // Creates the request manager only once, so a repeated call reuses it.
        if(mActivityRequestManager != null){

        }else {
            mActivityRequestManager = new ActivityRequestManager(this);
        }
        Intent intent = getIntent();
        String data = intent.getStringExtra(KEY_DATA);
        if(TextUtils.isEmpty(data))
            return;
        // A cheap substring test that rejects data with no activityId anywhere before any JSON
        // parse is attempted.
        if(!data.contains("activityId")){
            return;
        }
        activityDTO = GsonHelper.fromJson(data, ActivityDTO.class);
        // Tries the bare ActivityDTO form first. When that parse yields no activity id, for
        // example because the id sits inside a nested object that the substring test still
        // matched, the same JSON is read as an ActivityListResponse and its activity is taken.
        if(activityDTO == null || activityDTO.getActivityId() == null){
            ActivityListResponse activityListResponse = GsonHelper.fromJson(data, ActivityListResponse.class);
            if(activityListResponse == null){

            }else {
                activityDTO = activityListResponse.getActivity();
            }
        }

        if(activityDTO == null){
            return;
        }

        showViewInfo();
        // The screen is drawn from local data first, then refreshed when the topic response
        // arrives.
        updateFromRemote();
    }

    private void showViewInfo(){
        if(activityDTO == null)
            return;
        //海报
        RequestManager.applyPortrait(mActivityLogoIv, activityDTO.getPosterUrl());

        //标题
        String activityTitle;
        // A non-empty tag is shown in front of the subject, separated by " | ".
        String tag = activityDTO.getTag();
        if(TextUtils.isEmpty(tag)){
            activityTitle = activityDTO.getSubject();
        }else {
            activityTitle = tag + " | " +activityDTO.getSubject();
        }
        SpannableString spannableString = new SpannableString(activityTitle);
        ForegroundColorSpan foregroundColorSpanWichai = new ForegroundColorSpan(getResources().getColor(R.color.sdk_color_104));
        // Colours everything after the tag. For tag "Hot" and subject "Run", the title "Hot | Run"
        // has length 9, and the span covers 3 to 9, so " | Run" is coloured while "Hot" keeps the
        // default colour. With no tag, the whole title is coloured.
        spannableString.setSpan(foregroundColorSpanWichai, TextUtils.isEmpty(tag) ? 0: tag.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mActivityTitleTv.setText(spannableString);

        //时间， 拼接一下，格式化一下
        if(activityDTO.getStartTime() != null && activityDTO.getStopTime() != null){
            Date startDate = DateUtils.changeString2DateDetail(activityDTO.getStartTime());
            Date endDate = DateUtils.changeString2DateDetail(activityDTO.getStopTime());
            if(startDate != null && endDate != null){
                // A null all-day flag counts as not all-day. Day equality is decided by comparing
                // the formatted yyyy-MM-dd strings, so times on one calendar day match whatever
                // their hours.
                if(activityDTO.getAllDayFlag() != null && activityDTO.getAllDayFlag() == TrueOrFalseFlag.TRUE.getCode()){
                    //全天的情况
                    if(YYYY_MM_DD_FORMAT.format(startDate).equals(YYYY_MM_DD_FORMAT.format(endDate))){
                        //如果是同一天
                        mActivityTimeTv.setText(YYYY_MM_DD_FORMAT.format(startDate));
                    }else if(DateUtils.isSameYear(startDate, endDate)){
                        //不是同一天, 且在同一年
                        mActivityTimeTv.setText(YYYY_MM_DD_FORMAT.format(startDate) + " ～ " + MM_DD_FORMAT.format(endDate));
                    }else {
                        //不是同一天, 不在同一年
                        mActivityTimeTv.setText(YYYY_MM_DD_FORMAT.format(startDate) + " ～ " + YYYY_MM_DD_FORMAT.format(endDate));
                    }
                    //全天的情况 end
                }else {
                    //不是全天的情况
                    if(YYYY_MM_DD_FORMAT.format(startDate).equals(YYYY_MM_DD_FORMAT.format(endDate))){
                        //同一天
                        mActivityTimeTv.setText(YYYY_MM_DD_HH_MM_FORMAT.format(startDate) + " ～ " + HH_MM_FORMAT.format(endDate));
                    }else if(DateUtils.isSameYear(startDate, endDate)){
                        //不是同一天, 且在同一年
                        mActivityTimeTv.setText(YYYY_MM_DD_HH_MM_FORMAT.format(startDate) + " ～ " + MM_DD_HH_MM_FORMAT.format(endDate));
                    }else {
                        //不是同一天, 不在同一年
                        mActivityTimeTv.setText(YYYY_MM_DD_HH_MM_FORMAT.format(startDate) + " ～ " + YYYY_MM_DD_HH_MM_FORMAT.format(endDate));
                    }
                }
            }
        }

        //地址
        mActivityPlaceTv.setText(activityDTO.getLocation());
        //人数暂定1人
        mCountTv.setText("1");


    }

    /**
     * 更新按钮状态
     */
    private void updateBtnStatus(){
        // A free activity shows the single sign-up button. A charged activity shows the pay
        // container with the total price, plus exactly one of its two buttons: next when
        // confirmation is needed, pay otherwise.
        if(activityDTO == null)
            return;
        mButtonContainer.setVisibility(View.VISIBLE);
        if(!ActivityUtils.isCharge(activityDTO)) {
            //如果免费
            mSignUpTv.setVisibility(View.VISIBLE);
            mPayContainer.setVisibility(View.GONE);
        }else {
            mSignUpTv.setVisibility(View.GONE);
            mPayContainer.setVisibility(View.VISIBLE);
            //收费
            //先判断需不需要确认
            mNextTv.setVisibility(ActivityUtils.needConfirm(activityDTO) ? View.VISIBLE: View.GONE);
            mPayTv.setVisibility(ActivityUtils.needConfirm(activityDTO) ? View.GONE : View.VISIBLE);
            // The price is shown through mDecimalFormat, so a charge of 30.0 reads "¥30".
            mTotalPriceTv.setText("¥" + mDecimalFormat.format(activityDTO.getChargePrice()));
        }
    }



    /**
     * The company sent with the sign-up. Its name is always sent when the entity is present, but
     * its id is sent only when it is positive.
     */
    ActivityCompanyEntity mCompanyEntity;

    /**
     * 从服务器请求数据
     */
    private void updateFromRemote(){
        // Skipped when the screen is closing or no activity was parsed. The response is handled
        // under id 1001 in onRestComplete, which casts it to GetTopicRestResponse.
        if(isFinishing())
            return;
        if(mActivityRequestManager == null)
            return;
        if(activityDTO == null)
            return;
        mActivityRequestManager.getTopic(activityDTO.getForumId(), activityDTO.getPostId(), EntityHelper.getCurrentCommunityId(), this);
    }

    final boolean isValid(){
        // Only name and company are required, and position and email may stay empty. The company
        // check reads the shown text, which is empty whenever no named company is selected.
        if(TextUtils.isEmpty(mNameEditText.getText())){
            ToastManager.show(this, "请输入姓名");
            return false;
        }

        if(TextUtils.isEmpty(mCompanyTv.getText())){
            ToastManager.show(this, "请输入公司");
            return false;
        }

        return true;
    }

    /**
     * 确认报名
     */
    final void enroll(){
        // Sends exactly one adult and no children. A null activityDTO sends a null activity id.
        // The response is handled under id 1004 in onRestComplete, which casts it to
        // SignupRestResponse.
        if(mActivityRequestManager == null)
            return;
        ActivitySignupCommand cmd = new ActivitySignupCommand();
        cmd.setActivityId(activityDTO == null ? null: activityDTO.getActivityId());
        cmd.setAdultCount(1);
        cmd.setChildCount(0);
        cmd.setPhone(mPhoneTv.getText().toString());
        cmd.setRealName(mNameEditText.getText().toString());
        if(mCompanyEntity == null){

        }else {
            cmd.setOrganizationName(mCompanyEntity.getName());
            // An id of zero or below marks a company that is not a stored organization, so only
            // its name goes out.
            if(mCompanyEntity.getId() <= 0) {

            }else {
                cmd.setOrganizationId(mCompanyEntity.getId());
            }
        }
        // Position and email are set on the command only when filled in, so empty fields stay
        // unset rather than being sent as empty strings.
        if(TextUtils.isEmpty(mPositionEditText.getText())){

        }else {
            cmd.setPosition(mPositionEditText.getText().toString());
        }

        if(TextUtils.isEmpty(mMailEditText.getText())){

        }else {
            cmd.setEmail(mMailEditText.getText().toString());
        }
        mActivityRequestManager.enroll(activityDTO, cmd, mPostDTO, this);

    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on request id. Unknown ids and an empty topic response return false, and
        // every other handled case returns true.
        switch (request.getId()){
            case 1001:
                // Reuses the same wrapper-or-bare parse as loadData, then redraws both the header
                // and the buttons from the server's copy.
                mPostDTO = ((GetTopicRestResponse)response).getResponse();
                if(mPostDTO == null){
                    return false;
                }else {
                    // The embedded JSON is read as the wrapper first, and as a bare ActivityDTO
                    // when that parse holds no activity.
                    ActivityListResponse activityListResponse = GsonHelper.fromJson(mPostDTO.getEmbeddedJson(), ActivityListResponse.class);
                    if(activityListResponse == null || activityListResponse.getActivity() == null){
                        activityDTO = GsonHelper.fromJson(mPostDTO.getEmbeddedJson(), ActivityDTO.class);
                    }else {
                        activityDTO = activityListResponse.getActivity();
                    }
                    showViewInfo();
                    updateBtnStatus();
                }
                break;
            case 1004:
                // From here on, the server's copy decides the flow rather than the one shown
                // before. Free, or confirmation needed, means the sign-up is finished. Charged
                // with no confirmation means an order is requested next. Either way the updated
                // activity is broadcast at the end.
                activityDTO = ((SignupRestResponse)response).getResponse();
                if(activityDTO == null)
                    return true;
                if(!ActivityUtils.isCharge(activityDTO) || ActivityUtils.needConfirm(activityDTO)){
                    //报名完成, 确定状态
                    if(ActivityUtils.isCharge(activityDTO)){
                        // The tapped button is returned from state 2 and loses its listener so
                        // that it cannot submit again. Which button that was follows from the
                        // charge flag.
                        mNextTv.updateState(1);
                        mNextTv.setOnClickListener(null);
                    }else {
                        mSignUpTv.updateState(1);
                        mSignUpTv.setOnClickListener(null);
                    }

                    if(ActivityUtils.needConfirm(activityDTO)){
                        // The dialog cannot be cancelled by back or an outside touch, so its only
                        // exit is the button, and the button finishes the screen.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("报名成功，请等待管理者确认").setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }else {
                        if(ActivityUtils.needCheckin(activityDTO)){
                            Snackbar.make(mRoot, "报名成功", Snackbar.LENGTH_SHORT).setCallback(callback).show();
                        }else {
                            Snackbar.make(mRoot, "报名成功", Snackbar.LENGTH_SHORT).setCallback(callback).show();
                        }
                    }
                }else {
                    //收费, 立即支付, 创建单子
                    mActivityRequestManager.createSignUpOrder(activityDTO.getActivityId(), this);
                    // Marked unpaid locally once the order request is queued. It switches to paid
                    // only when a matching PaymentNotifyEvent with status 0 arrives.
                    activityDTO.setUserPayFlag(ActivityRosterPayFlag.UNPAY.getCode());
                }
                EventBus.getDefault().post(new UpdateActivityDTOEvent(activityDTO));
                break;
            case 1012:
                // The pay button leaves state 2 whether or not an order came back, so a null order
                // leaves the user free to tap again.
                mPayTv.updateState(1);
                CommonOrderDTO commonOrderDTO = ((CreateSignupOrderRestResponse)response).getResponse();
                if(commonOrderDTO == null){

                }else {
                    // Stored before the payment screen starts, because onPaymentNotifyEvent drops
                    // any event whose order number differs from this one. The total fee is passed
                    // as a string.
                    mOrderNo = commonOrderDTO.getOrderNo();
                    ZLPayActivity.actionActivity(this, commonOrderDTO.getOrderType(), commonOrderDTO.getSubject(), commonOrderDTO.getBody(), commonOrderDTO.getTotalFee() + "", commonOrderDTO.getOrderNo(), commonOrderDTO.getSignature(), commonOrderDTO.getAppKey(), commonOrderDTO.getTimestamp(), commonOrderDTO.getRandomNum());
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Every dismissal, whether by timeout or by swipe, finishes the screen, so each success
     * snackbar here also ends the flow.
     */
    private Snackbar.Callback callback = new Snackbar.Callback(){

        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            finish();
        }

        @Override
        public void onShown(Snackbar snackbar) {
            super.onShown(snackbar);
        }
    };

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        switch (request.getId()){
            case 1004:
                if(!ActivityUtils.isCharge(activityDTO) || ActivityUtils.needConfirm(activityDTO)){
                    if(ActivityUtils.isCharge(activityDTO)){
                        mNextTv.updateState(1);
                    }else {
                        mSignUpTv.updateState(1);
                    }
                }else {
                    //收费, 无需确认
                    mPayTv.updateState(1);
                }

                break;
            case 1012:
                mPayTv.updateState(1);
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the window goes away, using its still-valid token.
        hideSoftKeyBoard();
        super.finish();
    }

    /**
     * 隐藏软键盘
     */
    final void hideSoftKeyBoard() {
        // Hides the keyboard for the whole decor view, so it works no matter which field has
        // focus. A missing input service is ignored.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null)
            return;
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 支付订单号
     */
    private String mOrderNo;
}
