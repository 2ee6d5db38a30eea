/*
 * Runs the Wi-Fi connect screen. It loads the community's Wi-Fi list from cache and the server,
 * probes the network, verifies the current SSID with the server, and then registers or logs in
 * through WifiSDK or WifiWebSDK. onResume starts the pulsing circles and calls initData. One
 * second later it probes the network, and both probe outcomes lead to verifyWifi. Replies from the
 * server arrive in onRestComplete or onRestError and are routed by request id. A success ends on a
 * success page, and a failure shows a retry dialog. The fields account, password, pendingRegister
 * and isFinished carry state between these asynchronous callbacks.
 */
package com.taltevo.android.plugin.wifi;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.eshore.wifisdk.WifiSDK;
import cn.eshore.wifisdk.WifiSDKResultListener;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.cache.WifiSettingListCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.wifi.rest.CheckNetworkRequest;
import com.taltevo.android.plugin.wifi.rest.CheckNetworkRestCallback;
import com.taltevo.android.plugin.wifi.rest.CheckNetworkRestResponse;
import com.taltevo.android.plugin.wifi.rest.ListWifiSettingRequest;
import com.taltevo.android.plugin.wifi.rest.VerifyWifiRequest;
import com.taltevo.android.plugin.wifi.view.GrowingCircleView;
import com.taltevo.android.plugin.wifi.view.PullAnimView;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.rest.wifi.ListWifiSettingCommand;
import com.taltevo.rest.wifi.ListWifiSettingResponse;
import com.taltevo.rest.wifi.ListWifiSettingRestResponse;
import com.taltevo.rest.wifi.VerifyWifiCommand;
import com.taltevo.rest.wifi.VerifyWifiDTO;
import com.taltevo.rest.wifi.VerifyWifiRestResponse;
import com.taltevo.rest.wifi.WifiSettingDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Receives both REST replies and network-probe results, so every asynchronous step ends in one of
 * the callback methods of this class.
 */
@Router(stringParams = {"displayName"}, value = {"park-service/wifi"})
public class WifiConnectActivity extends BaseFragmentActivity implements RestCallback, CheckNetworkRestCallback{
	// initData creates only one of these two SDKs, chosen by isWiFiWeb, and the other stays null.
	private WifiWebSDK wifiWebSDK;
	private WifiSDK wifiSDK;
	private TextView tvNote;

	// Holds the user's first phone number as text, or "" while it is unknown. It is filled from
	// the user cache in initData or from the user-info reply.
	private String account = "";
	// Set only from a WifiSDK.register reply whose code is "0". While it is empty, the SDK branch
	// of wifiLogin shows the hint dialog instead of logging in.
	private String password = "";
	private Long pageAnchor = null;
	private List<WifiSettingDTO> wifiSettingDTOs = null;
	// Holds the status from the last verify reply. In judgeConnectionByStatus, 0 leads to
	// registration and any other value leads to the success page.
	private byte mStatus = 0;

	private	GrowingCircleView bigCircleView;
	private GrowingCircleView smallCircleView;
	private WifiStateReceiver wifiStateReceiver;//监听Wifi状态变化的Receiver

	private static final String TAG = WifiConnectActivity.class.getSimpleName();
	// These ids are set on each request so that onRestComplete and onRestError can tell which
	// request a reply belongs to.
	private static final int REST_GET_USER_INFO = 1;
	private static final int REST_VERIFY_WIFI = 2;
	private static final int REST_LIST_WIFI_SETTING = 3;

	// Set before every finish(). Both dialog methods return early when it is true, so an SDK
	// callback that arrives late does not open a dialog on a closing activity.
	private boolean isFinished = false;

	// True only while a user-info fetch started by wifiRegister is in flight. The reply or the
	// error clears it and then either continues registration or shows the hint dialog. A fetch
	// started from initData leaves it false, so that reply only stores the account.
	private boolean pendingRegister = false;

	// Read by initData, wifiRegister, wifiLogin and jumpToSuccessPage to choose the web-login path
	// or the register-then-login path. It is fixed once in onCreate, before onResume first uses
	// it.
	private boolean isWiFiWeb = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_connect);
		// Must come after setContentView, because initView looks up views in that layout.
		initView();

		// 比较两个固定的包名，决定是否使用网页认证方式
		isWiFiWeb = "com.taltevo.android.teec".equalsIgnoreCase("com.taltevo.android.chuneng.park");
	}

	private void initView() {
		setTitle(mActionBarTitle);
		// The circles grow from radius 80 to one fifth of the screen height; on a 1920 px tall
		// screen that is 384.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int height = dm.heightPixels;

		tvNote = findViewById(R.id.tv_note);
		PullAnimView pullAnimView = findViewById(R.id.id_pull_anim);
		pullAnimView.setColor(Color.WHITE);

		bigCircleView = findViewById(R.id.circle_big);
		smallCircleView = findViewById(R.id.circle_small);
		bigCircleView.setVisibility(View.GONE);
		smallCircleView.setVisibility(View.GONE);

		bigCircleView.setColor(Color.RED);
		bigCircleView.setStrokeColorAlpha(255, 130);
		bigCircleView.setColorAlpha(10, 0);
		bigCircleView.setRadius(80, height / 5);
		bigCircleView.setDuration(3000);

		smallCircleView.setColor(Color.RED);
		smallCircleView.setStrokeColorAlpha(255, 130);
		smallCircleView.setColorAlpha(10, 0);
		smallCircleView.setRadius(80, height / 5);
		smallCircleView.setDuration(3000);

	}

	@Override
	protected void onStart() {
		// A new receiver is registered on every onStart and paired with the unregister call in
		// onStop, so registrations do not pile up across restarts.
		wifiStateReceiver = new WifiStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.wifi.STATE_CHANGE");
		registerReceiver(wifiStateReceiver, filter);
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The small circle starts 1500 ms later, half of the 3000 ms duration, so the two rings
		// pulse half a cycle apart. Its visibility is delayed by the same 1500 ms.
		bigCircleView.startLoading();
		smallCircleView.setStartDelay(1500);
		smallCircleView.startLoading();

		bigCircleView.setVisibility(View.VISIBLE);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				bigCircleView.setVisibility(View.VISIBLE);
			}
		}, 100);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				smallCircleView.setVisibility(View.VISIBLE);
			}
		}, 1500);
		// This runs on every resume, so returning to the screen reloads the list, rebuilds the SDK
		// and runs the network check again.
		initData();

		//有一个注册登录的读条动效
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				//判断网络是否可用
				checkNetwork();
			}
		}, 1000);
	}

	private void initData(){
		// The cached list is shown at once. The server reply for REST_LIST_WIFI_SETTING replaces
		// it later through setNoteText.
		wifiSettingDTOs = WifiSettingListCache.get(this, "community", EntityHelper.getCurrentCommunityId());
		//显示无线网列表需调用新接口listwifisetting
		pageAnchor = null;
		getWifiList();
		setNoteText();

		//设置默认用户帐号和app_key app_secret
		if (isWiFiWeb) {
			wifiWebSDK = new WifiWebSDK(this);
		}else {
			UserInfo userInfo = UserCacheSupport.get(this);
			// Takes the first phone number, or "" when the user has none. When it is empty, a
			// fetch of user info is started.
			account = CollectionUtils.isNotEmpty(userInfo.getPhones()) ? "" + userInfo.getPhones().get(0) : "";
			if (account.isEmpty()) {
				getUserInfo();
			}

			if (appKey.isEmpty()) {
				appKey = "YOUR_APP_KEY";
				appSecret = "YOUR_APP_SECRET";
			} else if (appSecret.isEmpty()) {
				appKey = "YOUR_APP_KEY";
				appSecret = "YOUR_APP_SECRET";
			}
			// Built with the static key pair declared near the end of the class.
			wifiSDK = new WifiSDK(this, appKey, appSecret);
		}
	}

	private void getUserInfo(){
		GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest(this);
		getUserInfoRequest.setId(REST_GET_USER_INFO);
		getUserInfoRequest.setRestCallback(this);
		executeRequest(getUserInfoRequest.call());
	}

	private void getWifiList(){
		ListWifiSettingCommand cmd = new ListWifiSettingCommand();
		cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
		cmd.setOwnerType("community");
		// null asks for the first page; initData resets the anchor before each call, and each reply
		// replaces the list rather than appending to it.
		cmd.setPageAnchor(pageAnchor);
		ListWifiSettingRequest request = new ListWifiSettingRequest(this, cmd);
		request.setId(REST_LIST_WIFI_SETTING);
		request.setRestCallback(WifiConnectActivity.this);
		executeRequest(request.call());
	}

	private void setNoteText() {
		//设置公司网络名称
		if(CollectionUtils.isNotEmpty(this.wifiSettingDTOs)){
			// For SSIDs "A" and "B" the hint text gets 【A】、【B】 appended, with any double quotes
			// removed from each SSID.
			StringBuilder note = new StringBuilder();
			for(int i = 0,j=this.wifiSettingDTOs.size(); i<j; i++){
				note.append("【");
				note.append(this.wifiSettingDTOs.get(i).getSsid().replace("\"",""));
				note.append("】");
				// Skips the separator after the last name only.
				if(i == this.wifiSettingDTOs.size()-1){
					continue;
				}
				note.append("、");
			}
			String hint = getString(R.string.txt_wifi_connect_hint)+note.toString();
			tvNote.setText(hint);
		}else{
			tvNote.setText(getString(R.string.txt_wifi_connect_hint));
		}
	}

	private void checkNetwork(){
		//断网也要跳转
		CheckNetworkRequest checkNetworkRequest = new CheckNetworkRequest(this, "https://www.baidu.com", this);
		checkNetworkRequest.call();
	}

	private void verifyWifi() {
		// When not on Wi-Fi, the server check is skipped and registration starts directly.
		if (!NetHelper.isWifiConnected(this)) {
			ELog.d(TAG,"verifyWifi() Wifi isnt connected!");
			registerAndLoginInBackground();
		} else {
			String wifiName = NetHelper.getCurrentWifiSSID(this);
			// 将wifi名称中的双引号去掉
			wifiName = wifiName.replace("\"", "");
			ELog.d(TAG,"verifyWifi() wifiName = "+wifiName);
			VerifyWifiCommand verifyWifiCommand = new VerifyWifiCommand();
			verifyWifiCommand.setOwnerId(EntityHelper.getCurrentCommunityId());
			verifyWifiCommand.setOwnerType("community");
			verifyWifiCommand.setSsid(wifiName);
			ELog.d(TAG,"verifyWifi() OwnerId = "+EntityHelper.getCurrentCommunityId());
			VerifyWifiRequest request = new VerifyWifiRequest(this, verifyWifiCommand);
			request.setId(REST_VERIFY_WIFI);
			request.setRestCallback(WifiConnectActivity.this);
			executeRequest(request.call());
		}

	}
	@Override
	public boolean onOptionsItemMildSelected(MenuItem item) {
		// Only the home item is handled, and true is returned for every item.
		switch (item.getItemId()) {
			case android.R.id.home:
				isFinished = true;
				finish();
				break;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		isFinished = true;
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the circle animations; onResume starts them again.
		bigCircleView.stopLoading();
		smallCircleView.stopLoading();
	}

	@Override
	protected void onStop() {
		unregisterReceiver(wifiStateReceiver);//取消监听
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		// Each case checks for null and for the expected response type, and silently ignores
		// anything else.
		switch(request.getId()){
			case REST_GET_USER_INFO:
				if(null==response){
					break;
				}
				if(!(response instanceof GetUserInfoRestResponse)){
					break;
				}
				UserInfo userInfo = ((GetUserInfoRestResponse) response).getResponse();
				// Stores the account and resumes a registration that was waiting for it.
				account = CollectionUtils.isNotEmpty(userInfo.getPhones()) ? "" + userInfo.getPhones().get(0) : "";
				if (pendingRegister) {
					pendingRegister = false;
					if (account.isEmpty()) {
						promptHintDialog();
					} else {
						wifiRegister();
					}
				}

				break;
			case REST_LIST_WIFI_SETTING:
				if(null==response){
					break;
				}
				if(!(response instanceof ListWifiSettingRestResponse)){
					break;
				}
				ListWifiSettingResponse response1 = ((ListWifiSettingRestResponse) response).getResponse();
				if(null==response1){
					break;
				}
				// Replaces the shown list with the server's list and rebuilds the hint text.
				wifiSettingDTOs = response1.getRequests();
				pageAnchor = response1.getNextPageAnchor();
				setNoteText();

				break;
			case REST_VERIFY_WIFI:
				if(response == null){
					break;
				}
				if(!(response instanceof VerifyWifiRestResponse)){
					break;
				}
				VerifyWifiDTO verifyWifiDTO = ((VerifyWifiRestResponse)response).getResponse();
				mStatus = verifyWifiDTO.getStatus();
				// The verify status decides between registration and the success page.
				judgeConnectionByStatus();

				break;

		}
		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int error, String desc) {
		switch(request.getId()){
			case REST_GET_USER_INFO:
				if (pendingRegister) {
					pendingRegister = false;
					promptHintDialog();
				}
				break;
			case REST_LIST_WIFI_SETTING:
				// On a list error the cached list text stays on screen.
				break;
			case REST_VERIFY_WIFI:
				//失败也要跳转
				registerAndLoginInBackground();
				break;
		}
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

	}

	/**
	 * 根据状态判断进行什么连接 status：0---需要登录获取密码再连接 status !=0 ---登录连接成功
	 */
	public void judgeConnectionByStatus() {
		ELog.d(TAG,"judgeConnectionByStatus() mStatus = "+mStatus);
		if (mStatus == 0) {
			registerAndLoginInBackground();
		}

		else {
			// status !=0 ---登录连接成功
			jumpToSuccessPage();
		}
	}


	// Entry point for the verify fallback, status 0 and the retry button of the hint dialog.
	private void registerAndLoginInBackground() {
		ELog.d(TAG,"registerAndLoginInBackground() account = "+account);
		wifiRegister();
	}

	private void wifiRegister(){
		ELog.d(TAG,"wifiRegister() account = "+account);
		if (isWiFiWeb) {
			wifiLogin();
		}else {
			if (account.isEmpty()) {
				// With no account, this fetches user info and registration resumes with the
				// account once the reply arrives.
				pendingRegister = true;
				getUserInfo();//todo 应该考虑封装一个onCallBack
			} else {
				// 调用注册
				ELog.d(TAG, "wifiRegister() wifiSDK.register");
				// Registers the account with an empty second argument and "0". The reply is JSON.
				// When its code is "0", the returned password is stored and login runs; any other
				// code or unparsable reply shows the hint dialog.
				wifiSDK.register(account, "", "0", new WifiSDKResultListener() {
					@Override
					public void onResult(boolean isSuccess, String msg) {
						try {
							JSONObject responseObject = new JSONObject(msg);
							String code = responseObject.getString("code", null);

							if (code.equals("0")) {
								password = responseObject.getString("password",null);

								wifiLogin();
							} else {
								promptHintDialog();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							promptHintDialog();
						}
					}
				});
			}
		}
	}

	private void wifiLogin(){
		ELog.d(TAG,"wifiLogin() account = "+account);
		if (isWiFiWeb) {
			wifiWebSDK.login(new WifiSDKResultListener() {
				@Override
				public void onResult(boolean isSuccess, String msg) {
					if (isSuccess) {

						try {
							ELog.d(TAG,"wifiLogin() result = "+msg);
							org.json.JSONObject responseObject = new org.json.JSONObject(msg);
							// A missing errno defaults to "3", so a reply without it is handled as
							// an authentication failure. For example, {"errno":"2"} opens the
							// success page with a toast.
							String code = responseObject.optString("errno","3");
							switch (code) {
								case "0":
									WifiConnectSuccessActivity1.actionActivity(WifiConnectActivity.this, mActionBarTitle);
									isFinished = true;
									finish();
									break;
								case "1":
									ToastManager.showToastShort(WifiConnectActivity.this, "参数错误");
									break;
								case "2":
									WifiConnectSuccessActivity1.actionActivity(WifiConnectActivity.this, mActionBarTitle);
									ToastManager.showToastShort(WifiConnectActivity.this, "已认证");
									isFinished = true;
									finish();
									break;
								case "3":
									ToastManager.showToastShort(WifiConnectActivity.this, "认证失败");
									promptHintDialog();
									break;
								default:
									promptHintDialog();
									break;
							}
						} catch (org.json.JSONException e) {
							e.printStackTrace();
							promptHintDialog();
						}
					} else {
						// When the SDK reports failure, the reply's msg field is shown as a toast
						// before the hint dialog.
						try {
							org.json.JSONObject responseObject = new org.json.JSONObject(msg);
							String text = responseObject.optString("msg","");
							ToastManager.showToastShort(WifiConnectActivity.this, text);
							promptHintDialog();
						} catch (org.json.JSONException e) {
							e.printStackTrace();
							promptHintDialog();
						}
					}
				}
			});
		}else {
			// The SDK login needs both an account and the password saved by register. If either is
			// missing, the hint dialog offers a retry.
			if (account.isEmpty()) {
				promptHintDialog();
			} else {
				if (password.isEmpty()) {
					promptHintDialog();
				} else {
					// 调用登录
					wifiSDK.login(account, password, "0", new WifiSDKResultListener() {
						@Override
						public void onResult(boolean isSuccess, String msg) {
							try {
								ELog.d(TAG,"wifiLogin() result = "+msg);
								JSONObject responseObject = new JSONObject(msg);
								String code = responseObject.getString("code", null);
								// Code "0" opens the success page with the account. The two listed
								// codes show the occupy dialog, and any other code shows the hint
								// dialog.
								switch (code) {
									case "0":

										WifiConnectSuccessActivity.actionActivity(WifiConnectActivity.this, account, mActionBarTitle);
										isFinished = true;
										finish();
										break;
									case "13002000":
									case "13014000":
										promptOccupyDialog();
										break;
									default:
										promptHintDialog();
										break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								promptHintDialog();
							}
						}
					});
				}
			}
		}
	}

	public void promptHintDialog() {
		if(isFinished){
			return;
		}
		// The negative button closes the screen, and the positive button reruns
		// registerAndLoginInBackground, which registers again before logging in.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.prompt_dialog_title)
				.setMessage(R.string.dialog_content_get_vcode_failure)
				.setNegativeButton(R.string.button_back_text, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isFinished = true;
						WifiConnectActivity.this.finish();
					}
				})
				.setPositiveButton(R.string.dialog_try_again, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						registerAndLoginInBackground();
					}
				})
				.create();
		dialog.show();
	}

	public void promptOccupyDialog() {
		if(isFinished){
			return;
		}
		// This dialog only closes the screen; it offers no retry.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title_hint)
				.setMessage(R.string.dialog_content_phone_occupy)
				.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isFinished = true;
						WifiConnectActivity.this.finish();
					}
				})
				.show();
	}

	// The success page variant follows isWiFiWeb, and only the SDK variant receives the account.
	// The screen then finishes.
	private void jumpToSuccessPage(){
		if (isWiFiWeb) {
			WifiConnectSuccessActivity1.actionActivity(WifiConnectActivity.this, mActionBarTitle);
		}else {
			WifiConnectSuccessActivity.actionActivity(WifiConnectActivity.this, account, mActionBarTitle);
		}
		isFinished = true;
		finish();
	}

	// WifiSDK 的 app_key 与 app_secret
	private static String appKey = "YOUR_APP_KEY";
	private static String appSecret = "YOUR_APP_SECRET";


	@Override
	public void onCheckNetworkComplete(CheckNetworkRequest request, CheckNetworkRestResponse response) {
		// Verification runs whether the probe succeeds or fails.
		verifyWifi();
	}

	@Override
	public void onCheckNetworkFailed(CheckNetworkRequest request, String errString) {
		verifyWifi();
	}
}
