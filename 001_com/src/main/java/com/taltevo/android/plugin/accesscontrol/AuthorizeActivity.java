/*
 * Lets a user grant another person time-limited access to one door, either as an app user or as a
 * visitor notified by SMS. A caller starts it through actionActivity with the door and the grant
 * type. onCreate reads those extras first and then builds the view, so the door fields are set
 * before any click handler can use them. On confirm, the form's start and end text is checked by
 * verifyTime and parsed to milliseconds, then passed to createAuth or createSmsAuth, which send a
 * REST request with this activity as callback. The REST callbacks drive the confirm button's state
 * and open AuthorizeresultActivity with success or failure; a RESULT_OK from that screen closes
 * this one.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.plugin.accesscontrol.rest.CreateDoorAuthRequest;
import com.taltevo.android.plugin.accesscontrol.rest.CreateDoorVistorRequest;
import com.taltevo.android.sdk.widget.DateTimePickerDialog;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CreateDoorAuthCommand;
import com.taltevo.rest.aclink.CreateDoorVisitorCommand;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AuthorizeActivity extends BaseFragmentActivity implements RestCallback {
	final String TAG = AuthorizeActivity.class.getSimpleName();

	/**
	 * Request code for the result screen; it shares the value 1 with REQUEST_CREATE_AUTH, but one
	 * is an activity request code and the other a REST request id, so they are never compared.
	 */
	private final int INTENT_REQUEST = 1;
	
	/**
	 * REST request ids, set on each request and switched on in the callbacks to tell the two grant
	 * kinds apart.
	 */
	private final int REQUEST_CREATE_AUTH = 1;
	private final int REQUEST_CREATE_SMS_AUTH = 2;
	
	private TextView showKeyName;
	private LinearLayout starttimeLinear;
	private LinearLayout endtimeLinear;
	private View starttimeLine;
	private View endtimeLine;
	TextView showStartTime;
	TextView showEndTime;
	private SubmitButton confirmBtn;
	
	EditText inputOrganization;
	EditText inputName;
	EditText inputPhone;
	EditText inputDescription;
	
	long doorId;
	private String doorName;
	
	public static final int AUTHORIZE_TYPE_APP = 0;
	public static final int AUTHORIZE_TYPE_SMS = 1;
	int authorizeType;
	
	public static final String DOOR_ID = "door_id"; //long
	public static final String DOOR_NAME = "door_name"; //String
	public static final String AUTHORIZE_TYPE = "authorize_type"; //int
	
	/**
	 * The context is cast to Activity to set the transition, so callers must pass an Activity. The
	 * extra keys are literals equal to DOOR_ID, AUTHORIZE_TYPE and DOOR_NAME, so a change to one
	 * must be made to both.
	 */
	public static void actionActivity(Context context, int authorizeType, long doorId, String doorName) {
		Intent intent = new Intent(context, AuthorizeActivity.class);
		intent.putExtra("authorize_type", authorizeType);
		intent.putExtra("door_id", doorId);
		intent.putExtra("door_name", doorName);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_accesscontrol_authorize);
		
		// Must run before initView, which reads doorName, and before any click, which reads doorId
		// and authorizeType.
		parseArguments();
		initView();
	}
	
	private void initView() {
        showKeyName = (TextView) findViewById(R.id.tv_keyname);

        starttimeLinear = (LinearLayout) findViewById(R.id.starttimeLinear);
        showStartTime = (TextView) findViewById(R.id.showStartTime);

        endtimeLinear = (LinearLayout) findViewById(R.id.endtimeLinear);
        showEndTime = (TextView) findViewById(R.id.showEndTime);

        confirmBtn = (SubmitButton) findViewById(R.id.btn_confirm);

        inputOrganization = (EditText) findViewById(R.id.et_organization);
        inputName = (EditText) findViewById(R.id.et_name);

        inputPhone = (EditText) findViewById(R.id.et_phone);
        inputDescription = (EditText) findViewById(R.id.et_description);

        starttimeLine = findViewById(R.id.starttimeLine);
        endtimeLine = findViewById(R.id.endtimeLine);
        
        // Prefills the range as now to the same minute tomorrow: a one-day gap, which already
        // passes verifyTime's two-day limit.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String from = dateFormat.format(date);
        showStartTime.setText(from);
        calendar.add(Calendar.DATE, 1);
        Date date2 = calendar.getTime();
        String to = dateFormat.format(date2);
        showEndTime.setText(to);
        
        // With no door name the label keeps whatever text the layout gives it.
        if(null == doorName) {
        	
        } else {
        	showKeyName.setText("门禁：" + doorName);
        }
        
		starttimeLinear.setVisibility(View.VISIBLE);
		starttimeLine.setVisibility(View.VISIBLE);
		endtimeLinear.setVisibility(View.VISIBLE);
		endtimeLine.setVisibility(View.VISIBLE);

		// Runs checks in order and returns at the first failure, so no request is sent unless the
		// times are valid and parse.
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long validFromMs = 0;
				long validEndMs = 0;
				boolean vefity = false;
				
				// to avoid null exception
				if (TextUtils.isEmpty(inputName.getText())) {
					inputName.setText(" ");
				}

				if (TextUtils.isEmpty(inputDescription.getText())) {
					inputDescription.setText(" ");
				}

				if (TextUtils.isEmpty(inputOrganization.getText())) {
					inputOrganization.setText(" ");
				}

				// verifyTime shows its own toast on a bad range, so this only needs to stop.
				vefity = verifyTime(showStartTime.getText().toString(), showEndTime.getText().toString());
				if(!vefity){
					return;
				}
				

				// The texts were already parsed inside verifyTime, so these catches only fire if
				// the text changed in between.
				try {
					validFromMs = dateFormat.parse(showStartTime.getText()
							.toString()).getTime();
				} catch (ParseException e) {
					Toast.makeText(AuthorizeActivity.this, "请输入起始日期",
							Toast.LENGTH_SHORT).show();
					return;
				}

				try {
					validEndMs = dateFormat.parse(showEndTime.getText()
							.toString()).getTime();
				} catch (ParseException e) {
					Toast.makeText(AuthorizeActivity.this, "请输入结束日期",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Any type other than the two constants only logs, so nothing is sent.
				if (authorizeType == AUTHORIZE_TYPE_APP) {
					createAuth(inputPhone.getText().toString(), doorId,
							validFromMs, validEndMs,
							inputOrganization.getText().toString(),
							inputDescription.getText().toString());
				} else if (authorizeType == AUTHORIZE_TYPE_SMS) {
					createSmsAuth(inputPhone.getText().toString(), doorId,
							validFromMs, validEndMs, inputName.getText()
									.toString(), inputOrganization.getText()
									.toString(), inputDescription.getText()
									.toString());

				} else {
					Log.d(TAG, "authorizeType" + authorizeType);
				}
			}
		});

		starttimeLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStartTimePicker();
			}
		});

		endtimeLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEndTimePicker();
			}
		});
	}

	private void parseArguments() {
		// A missing door id reads as 0, which createAuth and createSmsAuth treat as invalid and
		// only log. A missing type falls back to the app grant.
		doorId = getIntent().getLongExtra(DOOR_ID, 0);
		doorName = getIntent().getStringExtra(DOOR_NAME);
		authorizeType = getIntent().getIntExtra(AUTHORIZE_TYPE, AUTHORIZE_TYPE_APP);
	}


	/**
	 * One minute-precision pattern is used both to show times and to parse them back, so the text
	 * in the two time views always round-trips through it.
	 */
	final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	DateTimePickerDialog startTimePickerDialog;
	DateTimePickerDialog endTimePickerDialog;
	
	/**
	 * The dialog is built on first open, seeded with the current time, and reused on later opens;
	 * picking a time rewrites the start text.
	 */
	final void showStartTimePicker() {
		if(startTimePickerDialog == null) {
			Calendar calendar = Calendar.getInstance();
			DateTimePickerDialog.OnDateSetListener listener = new DateTimePickerDialog.OnDateSetListener() {
				@Override
				public void onDateTimeSet(Date date) {
					String data = dateFormat.format(date);
					showStartTime.setText(data);
				}
			};
			startTimePickerDialog = new DateTimePickerDialog(this, listener, "时间选择", calendar);
		}
		startTimePickerDialog.show();
	}

	final void showEndTimePicker() {
		// Same lazy build as the start picker, but seeded one day ahead to match the default end
		// time.
		if(endTimePickerDialog == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, 1);
			
			DateTimePickerDialog.OnDateSetListener listener = new DateTimePickerDialog.OnDateSetListener() {
				@Override
				public void onDateTimeSet(Date date) {
					String data = dateFormat.format(date);
					showEndTime.setText(data);
				}
			};
			endTimePickerDialog = new DateTimePickerDialog(this, listener, "时间选择", calendar);
		}
		endTimePickerDialog.show();
	}
	
	/**
	 * Returns true only when both strings are non-empty, parse, and the end is after the start by
	 * at most two days. The do-while(false) lets each failed check break out to the single return
	 * with result still false.
	 */
	final boolean verifyTime(String begin, String end){
		boolean result = false;
		
		do {
			// 检查是否为空
			if(TextUtils.isEmpty(begin)) {
				break;
			}
			if(TextUtils.isEmpty(end)) {
				break;
			}
			
			try {
				// The Calendar only converts each Date to milliseconds; it adds no time-zone shift
				// beyond the format's own.
				Calendar c = Calendar.getInstance();
				Date beginDate = dateFormat.parse(begin);
				c.setTime(beginDate);
				long beginMills = c.getTimeInMillis();
				
				Date endDate = dateFormat.parse(end);
				c.setTime(endDate);
				long endMills = c.getTimeInMillis();
				
				// 检查结束时间必须大于开始时间
				long difference = endMills - beginMills;
				// Equal times give a difference of 0 and are rejected too: start 10:00 and end
				// 10:00 fails, end 10:01 passes.
				if(difference <= 0) {
					Toast.makeText(this, "结束时间须大于开始时间", Toast.LENGTH_SHORT).show();
					break;
				}
				
				// 检查最大时间区间 2天
				// 最大2天的毫秒
				final long MAX_TIME_RANGE = 2 * 24 * 60 * 60 * 1000; // 两天
				// MAX_TIME_RANGE is 172,800,000 ms. An end exactly 48 hours after the start gives
				// a difference equal to it and passes; one more minute adds 60,000 ms and is
				// rejected.
				if(difference > MAX_TIME_RANGE) {
					Toast.makeText(this, "授权时间不能大于两天", Toast.LENGTH_SHORT).show();
					break;
				}
				result = true;
			} catch (Exception e) {
				// A parse failure is not toasted here and just yields false.
				break;
			}
		} while (false);
		
		return result;
	}
	
	/**
	 * 纯APP用户授权
	 */
	final void createAuth(String phone, long doorId, long validFromMs, long validEndMs, String organization, String description) {
		{
			// Phone, door id and both times are checked in turn; the first null or zero value only
			// logs and no request is sent.
			if(null == phone) {
				ELog.i(TAG, "createAuth...参数有null");
			} else if(0 == doorId) {
				ELog.i(TAG, "createAuth...参数有null");
			} else if(0 == validFromMs) {
				ELog.i(TAG, "createAuth...参数有null");
			} else if(0 == validEndMs) {
				ELog.i(TAG, "createAuth...参数有null");
			} else {
				CreateDoorAuthCommand cmd = new CreateDoorAuthCommand();
				cmd.setPhone(phone);
				cmd.setDoorId(doorId);
				// The auth type is fixed at 1 for every app grant.
				cmd.setAuthType((byte) 1);
				cmd.setNamespaceId(BuildConfig.NAMESPACE);
				cmd.setValidFromMs(validFromMs);
				cmd.setValidEndMs(validEndMs);
				// Null organization or description is replaced with a single space, as the click
				// handler does for blank fields.
				if(null == organization) {
					organization = " ";
				}
				cmd.setOrganization(organization);
				if(null == description) {
					description = " ";
				}
				cmd.setDescription(description);
				
				CreateDoorAuthRequest request = new CreateDoorAuthRequest(this, cmd);
				request.setId(REQUEST_CREATE_AUTH);
				request.setRestCallback(this);
				// The request runs asynchronously; its outcome arrives in onRestComplete or
				// onRestError through the id set above.
				executeRequest(request.call());
			}
		}
	}
	

	final void createSmsAuth(String phone, long doorId, long validFromMs, long validEndMs, String userName, String organization, String description) {
		{
			// Only phone and door id are checked here; the times and user name are sent as given.
			if(null == phone) {
				ELog.i(TAG, "createAuth...参数有null");
			} else if(0 == doorId) {
				ELog.i(TAG, "createAuth...参数有null");
			} else {
				CreateDoorVisitorCommand cmd = new CreateDoorVisitorCommand();
				cmd.setPhone(phone);
				cmd.setDoorId(doorId);
				cmd.setNamespaceId(BuildConfig.NAMESPACE);
				cmd.setUserName(userName);
				cmd.setValidFromMs(validFromMs);
				cmd.setValidEndMs(validEndMs);
				if(null == organization) {
					organization = " ";
				}
				cmd.setOrganization(organization);
				if(null == description) {
					description = " ";
				}
				cmd.setDescription(description);
				
				// Tagged with REQUEST_CREATE_SMS_AUTH so the callbacks open the result screen in
				// its SMS form.
				CreateDoorVistorRequest request = new CreateDoorVistorRequest(this, cmd);
				request.setId(REQUEST_CREATE_SMS_AUTH);
				request.setRestCallback(this);
				executeRequest(request.call());
			}
		}
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		// The result screen returning RESULT_OK closes this form as well; any other result leaves
		// it open for another try.
		switch (requestCode) {
		case INTENT_REQUEST:
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
			break;
		}
	}
	
	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		
		// Both cases first reset the button to its normal state, then open the success screen only
		// when a response is present. They return true once the screen is launched, and false for
		// a null request or response or an unknown id.
		switch (request.getId()){
		case REQUEST_CREATE_AUTH:
		{
			// 1: normal (browse) button state
			confirmBtn.updateState(1);

			if(null == request) {
				return false;
			} else if(null == response) {
				return false;
			} else {
				AuthorizeresultActivity.actionActivityForResult(this, INTENT_REQUEST, AuthorizeresultActivity.TYPE_SUCCESS, AuthorizeresultActivity.AUTHORIZE_TYPE_APP);
			}
			return true;
		}
		
		case REQUEST_CREATE_SMS_AUTH:
		{
			confirmBtn.updateState(1);

			if(null == request) {
				return false;
			} else if(null == response) {
				return false;
			} else {
				AuthorizeresultActivity.actionActivityForResult(this, INTENT_REQUEST, AuthorizeresultActivity.TYPE_SUCCESS, AuthorizeresultActivity.AUTHORIZE_TYPE_SMS);
			}
			return true;
		}
		}
		return false;
	}
	
	@Override
	public boolean onRestError(RestRequestBase request, int errno,
			String description) {
		// Any error resets the button and opens the failure screen for the matching grant type,
		// and always returns false.
		switch (request.getId()){
		case REQUEST_CREATE_AUTH:
		{
			confirmBtn.updateState(1);
			AuthorizeresultActivity.actionActivityForResult(this, INTENT_REQUEST, AuthorizeresultActivity.TYPE_FAILED, AuthorizeresultActivity.AUTHORIZE_TYPE_APP);
			return false;
		}
		
		case REQUEST_CREATE_SMS_AUTH:
		{
			confirmBtn.updateState(1);
			AuthorizeresultActivity.actionActivityForResult(this, INTENT_REQUEST, AuthorizeresultActivity.TYPE_FAILED, AuthorizeresultActivity.AUTHORIZE_TYPE_SMS);
			return false;
		}
		}
		return false;
	}
	
	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		// Only RUNNING puts the button in its loading state; READY and every other state put it
		// back to normal, so the button can't stay in loading after a request ends.
		switch(state) {
        case RUNNING:
        	// 2: loading button state
        	confirmBtn.updateState(2);
            break;
        case READY:
        default:
        	confirmBtn.updateState(1);
            break;
        }
	}
	
}
