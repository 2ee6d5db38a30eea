/*
 * Lets a signed-in user confirm ownership of their current phone before changing it, using the
 * first phone and region code from the cached user. Pressing the change button fades out the
 * current-phone row and inflates a stub holding the masked phone, a code field, a send trigger, a
 * confirm button and an appeal link. A successful code send starts a 60-second countdown, redrawn
 * every 500 ms through a Handler; a failed or quit send clears it. A successful verification opens
 * the new-phone step and finishes, and an appeal returning RESULT_OK also finishes this screen.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.SendVerificationCodeByResetIdentifierRequest;
import com.taltevo.android.rest.user.VerifyResetIdentifierCodeRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.SendVerificationCodeByResetIdentifierCommand;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.rest.user.VerifyResetIdentifierCodeCommand;

/**
 * Serves as the RestCallback for both of its requests; the id set on each request decides which
 * branch a callback takes.
 */
public class VerifyOldPhoneForChangeActivity extends BaseFragmentActivity implements RestCallback{
    private LinearLayout mLayoutCurrentPhone;
    private TextView mTvCurrentPhone;
    private TextView mTvRegionCode;
    private Button mBtnChange;

    private ViewStub mViewStubChangePhone;
    private TextView mTvPhone;
    private TextView mTvVCodeTriggle;
    private EditText mEtVCode;
    private Button mBtnConfirm;
    private TextView mTvAppeal;

    private UserInfo mUserInfo;
    private RegionCodeDTO mRegionCode;
    private String mPhone;

    /**
     * Time in milliseconds of the last successful code send; the countdown runs until startTime +
     * TIME_LIMT, and 0 means no countdown is active.
     */
    private long startTime;
    /**
     * Request ids, set before each call and switched on in every callback.
     */
    private final int REST_SEND_VERIFICATION_CODE = 1;
    private final int REST_VERIFY_RESET_IDENTIFIER_CODE = 2;
    /**
     * Sixty seconds in milliseconds, the wait before another code can be requested.
     */
    private final long TIME_LIMT = 60*1000;

    /**
     * Starts the screen with no extras; everything it shows comes from the user cache in initData.
     */
    public static void actionActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, VerifyOldPhoneForChangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_verify_old_phone_for_change);
        // Views must be found before listeners are attached to them, and initData writes into
        // mTvCurrentPhone, so it runs last.
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 0 is the one AppealUrlSpan passes when it opens the appeal screen.
            case 0:
                if(Activity.RESULT_OK == resultCode){
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    private void initViews(){
        setTitle(R.string.change_phone_page_title);
        mLayoutCurrentPhone = (LinearLayout) findViewById(R.id.layout_current_phone);
        mTvCurrentPhone = (TextView) findViewById(R.id.tv_current_phone);
        mBtnChange = (Button) findViewById(R.id.btn_change);
    }

    private void initListeners(){
        mLayoutCurrentPhone.setOnClickListener(mMildClickListener);
        mBtnChange.setOnClickListener(mMildClickListener);
    }

    /**
     * Inflates the edit section lazily on the first change press; a non-null mTvPhone shows it was
     * already inflated, so repeated presses do not inflate it twice.
     */
    private void initEditView(){
        mViewStubChangePhone = (ViewStub) findViewById(R.id.view_stub_change_phone);
        if(mViewStubChangePhone == null){
            return;
        }

        if(mTvPhone != null){
            return;
        }

        mViewStubChangePhone.inflate();
        mTvRegionCode = (TextView) findViewById(R.id.tv_regioncode);
        mTvRegionCode.setVisibility(View.VISIBLE);
        mTvRegionCode.setText(LoginUtils.getRegionCodeDisplay(mRegionCode));

        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        // Uses the mPhone and mRegionCode set by initData, so this must run after initData.
        mTvPhone.setText(ProfileUtils.hidePhone(mPhone));
        mTvVCodeTriggle = (TextView) findViewById(R.id.tv_vcode_triggle);
        mEtVCode = (EditText) findViewById(R.id.et_vcode);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

        mTvVCodeTriggle.setOnClickListener(mMildClickListener);
        mBtnConfirm.setOnClickListener(mMildClickListener);

        findViewById(R.id.tv_appeal).setOnClickListener(mMildClickListener);

        mEtVCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only while the field has text; because startTimer clears the
                // field, this watcher disables confirm again after each new send.
                mBtnConfirm.setEnabled(!Utils.isNullString(s.toString()));

            }
        });

        mTvAppeal = (TextView) findViewById(R.id.tv_appeal);
        mTvAppeal.setText(Html.fromHtml(getString(R.string.change_phone_create_appeal)));
        mTvAppeal.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored background that otherwise shows while a link
        // is pressed.
        mTvAppeal.setHighlightColor(getResources().getColor(android.R.color.transparent));
        CharSequence charSequence = mTvAppeal.getText();
        // Replace the HTML link spans with spans that open the in-app appeal page
        if (charSequence instanceof Spannable) {
            // end starts as the full text length for the span lookup and is then reused for each
            // link's end offset.
            int end = charSequence.length();
            Spannable spannable = (Spannable) mTvAppeal.getText();
            URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(charSequence);
            // clearSpans removes every span from the copy, including the HTML formatting, so only
            // the appeal spans set below remain.
            builder.clearSpans();
            for (URLSpan url : urls) {
                AppealUrlSpan span = new AppealUrlSpan();
                int start = spannable.getSpanStart(url);
                end = spannable.getSpanEnd(url);
                builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            mTvAppeal.setText(builder);
        }
    }

    private void initData(){
        // Returns early if there is no cached user or the user has no phones, which leaves mPhone
        // null and the current-phone text unchanged.
        mUserInfo = UserCacheSupport.get(this);
        if(mUserInfo == null){
            return;
        }
        if(mUserInfo.getPhones() == null || mUserInfo.getPhones().size() <= 0){
            return;
        }
        mPhone = mUserInfo.getPhones().get(0);
        // A region code is wrapped only when the first entry exists and is non-null; otherwise
        // mRegionCode stays null.
        if(mUserInfo.getRegionCodes() != null && mUserInfo.getRegionCodes().size() > 0 && mUserInfo.getRegionCodes().get(0) != null) {
            mRegionCode = new RegionCodeDTO();
            mRegionCode.setCode(mUserInfo.getRegionCodes().get(0));
        }
        // The region display and number are joined with a space and masked together as a single
        // string.
        mTvCurrentPhone.setText(ProfileUtils.hidePhone(LoginUtils.getRegionCodeDisplay(mRegionCode) + " " + mPhone));
    }

    /**
     * Link span that opens the appeal screen for a result instead of following the HTML link.
     */
    private class AppealUrlSpan extends ClickableSpan{

        @Override
        public void onClick(View widget) {
            CreateResetIdentifierAppealActivity.actionActivityForResult(VerifyOldPhoneForChangeActivity.this, 0);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in the app's link color without an underline.
            ds.setColor(ContextCompat.getColor(VerifyOldPhoneForChangeActivity.this, R.color.sdk_color_link));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Clears any code typed for an earlier send, records the send time, and starts the countdown
     * loop.
     */
    private void startTimer(){
        mEtVCode.setText("");
        startTime = System.currentTimeMillis();
        updateButtonState();
    }

    /**
     * Created during activity construction on the main thread, so the countdown runs on the UI
     * thread.
     */
    Handler timeHandler = new Handler();
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            updateButtonState();
        }
    };

    /**
     * For example, 12.3 s after a send, progress = 60000 - 12300 = 47700, which shows 47 after
     * integer division and reposts in 500 ms. Once progress is zero or less, for example when
     * startTime is 0, the trigger is re-enabled and shows the get-code text. The isFinishing check
     * ends the loop while the screen is closing.
     */
    private void updateButtonState(){
        if(isFinishing()){
            return;
        }

        long now = System.currentTimeMillis();
        long progress = startTime + TIME_LIMT - now;

        if(progress > 0){
            mTvVCodeTriggle.setEnabled(false);
            mTvVCodeTriggle.setText(getString(R.string.vcode_sended_countdown, String.valueOf(progress/1000)));
            timeHandler.postDelayed(timeRunnable, 500);
        }else{
            mTvVCodeTriggle.setEnabled(true);
            mTvVCodeTriggle.setText(R.string.vcode_get);
        }
    }

    /**
     * Sends a command with no fields set; no phone number is passed from this screen.
     */
    final void sendVerificationCodeByResetIdentifier(){
        SendVerificationCodeByResetIdentifierCommand cmd = new SendVerificationCodeByResetIdentifierCommand();
        SendVerificationCodeByResetIdentifierRequest request = new SendVerificationCodeByResetIdentifierRequest(this, cmd);
        request.setId(REST_SEND_VERIFICATION_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    final void verifyResetIdentifierCode(){
        // The code is sent exactly as typed, without trimming.
        String vCode = mEtVCode.getText().toString();
        VerifyResetIdentifierCodeCommand cmd = new VerifyResetIdentifierCodeCommand();
        cmd.setVerificationCode(vCode);
        VerifyResetIdentifierCodeRequest request = new VerifyResetIdentifierCodeRequest(this, cmd);
        request.setId(REST_VERIFY_RESET_IDENTIFIER_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            // On send success the countdown starts and a toast confirms the send.
            case REST_SEND_VERIFICATION_CODE:
                startTimer();
                ToastManager.show(this, R.string.vcode_has_sended);
                break;
            case REST_VERIFY_RESET_IDENTIFIER_CODE:
                // Finishing after opening the next step means Back does not return to this screen.
                VerifyNewPhoneForChangeActivity.actionActivity(this);
                finish();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorMessage) {
        switch (request.getId()){
            case REST_SEND_VERIFICATION_CODE:
                // A failed send clears the countdown so the user can request a code again right
                // away.
                startTime = 0;
                updateButtonState();
            break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
                hideProgress();
                break;
            // QUIT also hides progress and, for a send, resets the countdown like an error does;
            // it then falls through to default, which only breaks.
            case QUIT:
                hideProgress();
                switch (request.getId()){
                    case REST_SEND_VERIFICATION_CODE:
                        startTime = 0;
                        updateButtonState();
                        break;
                }
            default:
                break;
        }
    }

    final void showEditView(){
        // Inflates the edit section before the fade so it is in place while the current-phone row
        // disappears.
        initEditView();

        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        alpha.setDuration(200L);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set when the fade ends because an AlphaAnimation without fillAfter
                // returns the view to full opacity.
                mLayoutCurrentPhone.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLayoutCurrentPhone.startAnimation(alpha);

    }

    /**
     * Dispatches by view id; the current-phone row and appeal text share this listener but have no
     * case, so taps on them do nothing here, and appeal taps are handled by AppealUrlSpan.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.tv_vcode_triggle:
                    sendVerificationCodeByResetIdentifier();
                    break;
                case R.id.btn_confirm:
                    verifyResetIdentifierCode();
                    break;
                case R.id.btn_change:
                    showEditView();
                    break;
            }
        }
    };
}
