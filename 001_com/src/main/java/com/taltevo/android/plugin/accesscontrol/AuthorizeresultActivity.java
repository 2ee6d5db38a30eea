/*
 * Shows the outcome of a key authorization as an image, a title and a message, with the success
 * message depending on whether the key went out by SMS or through the app. Callers pass the
 * outcome and the method as intent extras through one of the two static starters, and onCreate
 * reads them before filling the views. The back button finishes with RESULT_OK whatever the
 * outcome.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

public class AuthorizeresultActivity extends BaseFragmentActivity {

    private static final String RESULT_TYPE = "result_type";
    public static final String AUTHORIZE_TYPE = "authorize_type";

    private int curType;
    private int authorizeType;

    public static final int AUTHORIZE_TYPE_APP = 0;
    public static final int AUTHORIZE_TYPE_SMS = 1;

    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;

    private ImageView resultImage;
    private TextView showResult;
    private TextView showMsg;
    private Button backBtn;

    public AuthorizeresultActivity() {
    }

    /**
     * The context is cast to Activity for the transition, so a non-Activity context throws after
     * the screen has already been started.
     */
    public static void actionActivity(Context context, int type, int authorizeType) {
        Intent intent = new Intent(context, AuthorizeresultActivity.class);
        intent.putExtra(RESULT_TYPE, type);
        intent.putExtra(AUTHORIZE_TYPE, authorizeType);
        context.startActivity(intent);
        Activity activity = (Activity) context;
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Use this starter when the caller needs onActivityResult to fire after the back button is
     * pressed.
     */
    public static void actionActivityForResult(Activity context, int requestCode, int type, int authorizeType) {
        Intent intent = new Intent(context, AuthorizeresultActivity.class);
        intent.putExtra(RESULT_TYPE, type);
        intent.putExtra(AUTHORIZE_TYPE, authorizeType);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_authorizeresult);

        parseArguments();

        initView();
    }

    private void parseArguments() {
        // A missing result type counts as failure, and a missing authorize type counts as the app
        // method.
        curType = getIntent().getIntExtra(RESULT_TYPE,TYPE_FAILED);
        authorizeType = getIntent().getIntExtra(AUTHORIZE_TYPE,AUTHORIZE_TYPE_APP);
    }

    private void initView() {
        resultImage = (ImageView) findViewById(R.id.img_result);
        showResult = (TextView) findViewById(R.id.tv_authorizeResult);
        showMsg = (TextView) findViewById(R.id.tv_msg);
        backBtn = (Button) findViewById(R.id.btn_back);

        if (curType == TYPE_SUCCESS) {

            resultImage.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.ic_ac_authorize_success));
            showResult.setText("授权成功");
            // Any authorize type other than the SMS value, including unknown values, gets the app
            // message.
            if (authorizeType == AUTHORIZE_TYPE_SMS) {
                showMsg.setText("已通过短信将将二维码钥匙发送至对方手机");
            }else {
                // The %1$s placeholder is filled with the flavor_vi string resource.
                showMsg.setText(String.format("已将钥匙发送至其%1$s应用",getString(R.string.flavor_vi)));
            }

        } else {
            resultImage.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.img_loading_success_but_empty));
            showResult.setText("授权失败");
            showMsg.setText("授权失败，请重新授权");
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is returned for both success and failure, so the caller cannot tell
                // the outcome from the result code.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
