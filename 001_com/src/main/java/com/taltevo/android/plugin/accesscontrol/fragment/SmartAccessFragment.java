/*
 * Scans for nearby Bluetooth door locks, lists them in a swipe-menu list and drives opening,
 * activation, firmware upgrade, time sync and message relay for them. A scan fills mData. When the
 * scan ends, cached user keys from CacheDoorKey and a server door-access query set each row's
 * device type, and the scanned locks are queued in mQueryList so server messages are relayed one
 * lock at a time. Server replies arrive in onRestComplete, keyed by request id; lock replies
 * arrive in cmdReadResult, and GATT events in broadcastReceiver. mDeviceAddress, mLockDevice and
 * mQueryMessageManager hold the lock currently addressed and are shared by all three paths.
 */
package com.taltevo.android.plugin.accesscontrol.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.accesscontrol.AccessGroupingActivity;
import com.taltevo.android.plugin.accesscontrol.ActiveActivity;
import com.taltevo.android.plugin.accesscontrol.WifiSettingActivity;
import com.taltevo.android.plugin.accesscontrol.adapter.KeyAdapter;
import com.taltevo.android.plugin.accesscontrol.cache.SyncLogHelper;
import com.taltevo.android.plugin.accesscontrol.common.AccessConstants;
import com.taltevo.android.plugin.accesscontrol.controller.UpgradeController;
import com.taltevo.android.plugin.accesscontrol.model.AccessCategory;
import com.taltevo.android.plugin.accesscontrol.model.KeyItem;
import com.taltevo.android.plugin.accesscontrol.model.LockDevice;
import com.taltevo.android.plugin.accesscontrol.model.QueryMessageManager;
import com.taltevo.android.plugin.accesscontrol.model.UserKey;
import com.taltevo.android.plugin.accesscontrol.rest.GetDoorAccessByHardwareIdRequest;
import com.taltevo.android.plugin.accesscontrol.rest.ListAesUserKeyRequest;
import com.taltevo.android.plugin.accesscontrol.rest.ListCommunitiesByOrganizationIdRequest;
import com.taltevo.android.plugin.accesscontrol.rest.QueryDoorMessageRequest;
import com.taltevo.android.plugin.accesscontrol.rest.SyncTimerRequest;
import com.taltevo.android.plugin.accesscontrol.utils.AESUtil;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.plugin.accesscontrol.utils.CmdHelper;
import com.taltevo.android.plugin.accesscontrol.utils.DataUtil;
import com.taltevo.android.plugin.accesscontrol.utils.PrintUtil;
import com.taltevo.android.plugin.accesscontrol.view.listview.PullToRefreshSwipeMenuListView;
import com.taltevo.android.plugin.accesscontrol.view.listview.common.SwipeMenu;
import com.taltevo.android.plugin.accesscontrol.view.listview.common.SwipeMenuItem;
import com.taltevo.android.plugin.accesscontrol.view.listview.interfaces.IXListViewListener;
import com.taltevo.android.plugin.accesscontrol.view.listview.interfaces.OnMenuItemClickListener;
import com.taltevo.android.plugin.accesscontrol.view.listview.interfaces.SwipeMenuCreator;
import com.taltevo.android.plugin.bt.helper.BleConstants;
import com.taltevo.android.plugin.bt.helper.BleHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkMessage;
import com.taltevo.rest.aclink.AclinkSyncTimerCommand;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.DoorAccessDTO;
import com.taltevo.rest.aclink.DoorMessage;
import com.taltevo.rest.aclink.GetDoorAccessByHardwareIdCommand;
import com.taltevo.rest.aclink.GetDoorAccessByHardwareIdRestResponse;
import com.taltevo.rest.aclink.ListAesUserKeyByUserResponse;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;
import com.taltevo.rest.aclink.QueryDoorMessageCommand;
import com.taltevo.rest.aclink.QueryDoorMessageResponse;
import com.taltevo.rest.aclink.QueryMessagesRestResponse;
import com.taltevo.rest.aclink.SyncTimerRestResponse;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.organization.ListCommunitiesByOrganizationIdCommand;
import com.taltevo.rest.organization.ListCommunitiesByOrganizationIdRestResponse;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>蓝牙门禁====界面</p>
 */
public class SmartAccessFragment extends BaseFragment implements IXListViewListener, RestCallback, CmdHelper.CmdReadResultListener{
	final String TAG = SmartAccessFragment.class.getSimpleName();
	/**
	 * Request ids that onRestComplete and onRestError use to tell replies apart; onRestError
	 * matches the values 2 and 3 as literals, so renumbering these changes what that method
	 * handles.
	 */
	private final int REQUEST_QUERYDOORMESSAGE = 2;
	private final int REQUEST_AESUERKEY = 3;
	private final int REQUEST_DOORWIFI = 4;
	private final int REQUEST_COMMUNITIES = 5;
    /**
     * Request code for the system Bluetooth enable screen opened by the settings button;
     * onActivityResult checks it.
     */
    private final int REQUEST_ENABLE_BT = 6;
	private final int REQUEST_TIME = 7;
    /**
     * Passed to ActiveActivity whenever the communities reply opens the activation screen.
     */
    public static final int INTENT_REQUEST_CODE = 1;

    /**
     * Tips banner, Bluetooth-off panel and lock list; wherever the code changes them, it sets the
     * panel visible and the list gone, or the other way round, together.
     */
    LinearLayout tipsLayout;
    LinearLayout unableView;
    private Button settingBtBtn;
    PullToRefreshSwipeMenuListView listView;
    private KeyAdapter mAdapter;

	/**
	 * Rows for the locks found in the current scan: checkScan clears it, bleScanResult appends,
	 * and the scan end and door-access reply change rows in place, each followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<LockDevice> mData;
	/**
	 * Locks still waiting for a message query; each finished or failed query polls the next one
	 * from the front.
	 */
	private LinkedList<LockDevice> mQueryList;
	/**
	 * State of the message exchange with one lock: its address, the server's messages, how many
	 * were sent and how many have their encrypted reply filled in.
	 */
	QueryMessageManager mQueryMessageManager;
	
	/**
	 * Lock last chosen for opening or upgrade; write results, open retries, open-log sync and row
	 * refreshes use it.
	 */
	LockDevice mLockDevice;
	/**
	 * True between the scan-start and scan-end callbacks; checkScan starts no new scan while it is
	 * set.
	 */
	boolean isScanning;
	/**
	 * Address of the lock being talked to; GATT setup uses it, and moving to another address
	 * clears AccessConstants.isConnectDevice first, which the GATT receiver otherwise sets on
	 * connect and clears on disconnect.
	 */
	String mDeviceAddress;
	/**
	 * Built on the first upgrade swipe action and then reused; its receiver is registered and
	 * removed in onResume and onPause.
	 */
	private UpgradeController mUpgradeController;
	private int mSourceType;
	/**
	 * Handles GATT events while the fragment is resumed: a connection leads to a config request
	 * for mDeviceAddress, configuration leads to enableBle, writes and data feed the upgrade and
	 * AES handling, and command results go to BleHelper's door auth.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch(action){
				case BleConstants.ACTION_GATT_CONNECTED:
					AccessConstants.isConnectDevice = true;
					// Only a reported STATE_CONNECTED goes on, and with no target address nothing
					// is requested.
					int state = intent.getIntExtra("connectedState",0);
					if(state == BluetoothGatt.STATE_CONNECTED){
						if(TextUtils.isEmpty(mDeviceAddress)){
							return;
						}
						BleHelper.getInstance().requestBluetoothConfigOnQueue(DataUtil.changeHexStrToByte(mDeviceAddress));
					}
					break;
				case BleConstants.ACTION_GATT_DISCONNECTED:
					AccessConstants.isConnectDevice = false;
					break;
				case BleConstants.ACTION_GATT_CONFIGURED:
					BleHelper.getInstance().enableBle(true, DataUtil.changeHexStrToByte(mDeviceAddress));
					break;
				case BleConstants.ACTION_DATA_WRITED:
					boolean isWrite = intent.getBooleanExtra("write",false);
					if(!isWrite){
						return;
					}
					
					// Uses the lock last chosen in openDoor or for an upgrade. Only device types
					// 1, 6 and 8 resume an upgrade after a successful write.
					switch (mLockDevice.getDeviceType()) {
					case 1:
					case 6:
					case 8:
						mUpgradeController.reStartUpgrade();
						break;

					default:
						break;
					}
					break;
				case BleConstants.ACTION_DATA_AVAILABLE:
					// Notification bytes from the lock go to AESUtil; an event without data is
					// ignored.
					byte[] data = intent.getByteArrayExtra("data");
					if (data == null) {
						return;
					}
					AESUtil.didNotifyBluetoothSend(data);
					break;
				case BleConstants.ACTION_COMMAND_RESULT:
					String byteArrayInHex = intent.getStringExtra("bleToAppMsg");
					int commandCode = intent.getIntExtra("commandCode", 0);
					int replyStatus = intent.getIntExtra("replyStatus", 0);
					// Only command code 65539 passes true to resolveDoorAuth; every other code
					// passes false.
					if (commandCode == 65539) {
						BleHelper.getInstance().resolveDoorAuth(replyStatus, byteArrayInHex,true);
					}else{
						BleHelper.getInstance().resolveDoorAuth(replyStatus, byteArrayInHex,false);
					}
					break;
			}
		}
	};

	/**
	 * Follows the adapter state for as long as the view exists: off empties the list and shows the
	 * enable panel; on shows the list and starts a scan if nothing is listed.
	 */
	private BroadcastReceiver btStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                // Only STATE_OFF and STATE_ON are handled; the turning-on and turning-off states
                // change nothing.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_ON:
                        if (state == BluetoothAdapter.STATE_OFF) {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                            unableView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            tipsLayout.setVisibility(View.VISIBLE);
                            // The banner was just made visible, so hideTips goes on to slide it
                            // away after its delay.
                            hideTips();
                        } else if (state == BluetoothAdapter.STATE_ON) {
                            unableView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            tipsLayout.setVisibility(View.VISIBLE);
                            if (mData.size() == 0) {
                                checkScan(isScanning);
                            }
                        }
                        break;
                }
            }
        }
    };

	public static SmartAccessFragment newInstance() {
		return new SmartAccessFragment();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_accesscontrol_smart, container, false);
		initViews(convertView);
		return convertView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		//检查蓝牙服务连接了没
		boolean bl = BleHelper.mIsBound;
		// With the service not bound yet, the list is set up later from the service-start callback
		// in startBtService instead of here.
		if(!bl){
			startBtService();
		}else{
            //服务已经绑定了，就去扫描
            boolean enable = BleHelper.getInstance().isEnable();
            if( enable ){
                unableView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                tipsLayout.setVisibility(View.VISIBLE);
                if(mData.size()==0){
                    checkScan(isScanning);
                }
            }else{
                unableView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                tipsLayout.setVisibility(View.INVISIBLE);
            }
		}
        // Registered here and removed in onDestroy, unlike the GATT receiver, which follows
        // onResume and onPause.
        getContext().registerReceiver(btStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

		// Tag 0 fetches keys without warnings; only a tag 1 load warns when no key matches
		// mDeviceAddress.
		loadUserKey(0);
		new SyncLogHelper(getContext()).syncLogFromDb();
	}

	private void initViews(View view){
        tipsLayout = (LinearLayout) view.findViewById(R.id.layout_tips);
        unableView = (LinearLayout)view.findViewById(R.id.view_unenable);
        settingBtBtn = (Button) view.findViewById(R.id.btn_settingBt);
        settingBtBtn.setOnClickListener(mMildClickListener);

		listView = (PullToRefreshSwipeMenuListView) view.findViewById(R.id.lv_nearbykey);
		mData = new ArrayList<>();
		mQueryList = new LinkedList<>();
		// The adapter is built on mData, so each change to mData below is followed by
		// notifyDataSetChanged.
		mAdapter = new KeyAdapter(getContext(), mData);
		listView.setAdapter(mAdapter);
		mAdapter.setListView(listView);
		listView.setXListViewListener(this);
		
		// View type 1 rows get one WIFI item; type 2 rows get an upgrade item at index 0 and WIFI
		// at index 1, which the click listener below relies on. Other types get no items.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 1: {
                        SwipeMenuItem wifiItem = new SwipeMenuItem(getContext());
                        wifiItem.setBackground(new ColorDrawable(Color.rgb(11, 135, 217)));
                        wifiItem.setWidth(dp2px(90));
                        wifiItem.setTitle("WIFI");
                        wifiItem.setTitleSize(18);
                        wifiItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(wifiItem);
                    }
                    break;
                    case 2: {
                        SwipeMenuItem upgradeItem = new SwipeMenuItem(getContext());
                        upgradeItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xA9, 0x02)));
                        upgradeItem.setWidth(dp2px(90));
                        upgradeItem.setTitle("升级");
                        upgradeItem.setTitleSize(18);
                        upgradeItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(upgradeItem);

                        SwipeMenuItem wifiItem = new SwipeMenuItem(getContext());
                        wifiItem.setBackground(new ColorDrawable(Color.rgb(11, 135, 217)));
                        wifiItem.setWidth(dp2px(90));
                        wifiItem.setTitle("WIFI");
                        wifiItem.setTitleSize(18);
                        wifiItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(wifiItem);
                    }
                    break;
                }
            }
        };
        listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes mData directly, so list rows must stay in mData order.
                LockDevice deviceData = mData.get(position);
                switch (index) {
                    case 0:
                        if (menu.getViewType() == 1) { //只有wifi
                            WifiSettingActivity.actionActivity(getContext(), deviceData.getDeviceAddress(),
                                    deviceData.getDeviceName(), deviceData.getDoorId());
                        } else if (menu.getViewType() == 2) { //有两个选项
                            // Upgrade path: the row becomes the current lock, the cached random
                            // AES key and the connected flag are reset, and the controller is
                            // pointed at this lock's address and door before it loads upgrade
                            // info.
                            mDeviceAddress = deviceData.getDeviceAddress();
                            mLockDevice = deviceData;
                            AccessConstants.aesRandomKey = null;
                            AccessConstants.isConnectDevice = false;
                            if (mUpgradeController == null) {
                                mUpgradeController = new UpgradeController(getContext(), SmartAccessFragment.this);
                                mUpgradeController.registerReceiver(getContext());
                            }
                            mUpgradeController.setAddress(deviceData.getDeviceAddress(), deviceData.getDoorId());
                            mUpgradeController.loadUpgradeMsg();
                        }

                        break;
                    // Index 1 exists only in type 2 menus, where it is WIFI.
                    case 1: {
                        WifiSettingActivity.actionActivity(getContext(), deviceData.getDeviceAddress(),
                                deviceData.getDeviceName(), deviceData.getDoorId());
					}
                    break;
				}
			}
		});
		
        // The banner slides away three seconds after the views are built, if the layout shows it.
        hideTips();
	}

	public void setSourceType(int mSourceType) {
		this.mSourceType = mSourceType;
	}

	private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_settingBt:
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, REQUEST_ENABLE_BT);
                    break;
            }
        }
    };
	
	@Override  
    public void onDestroyView() {  
        super.onDestroyView();  
    } 
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh starts a new scan unless one is running; the refresh indicator stops
		// when the scan-end callback arrives.
		checkScan(isScanning);
	}

	/**
	 * Confirming reloads keys with tag 1, so the user is warned if the new keys still hold none
	 * for mDeviceAddress; a null message falls back to the title text.
	 */
	public void showTipsDialog(String message){
		new AlertDialog.Builder(getContext())
			.setTitle("提示")
			.setMessage(null != message ? message : "提示" )
			.setNegativeButton(R.string.button_cancel ,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			})
			.setPositiveButton(R.string.button_confirm ,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					loadUserKey(1);
				}
			})
			.create().show();
	}
	
	private void hideTips(){
		// Only a visible banner is animated; an invisible or gone one is left as it is.
		if (tipsLayout.getVisibility() != View.VISIBLE) {
			return;
		}

		// After 3000 ms the banner moves from y 0 to minus its own height over 300 ms and is set
		// INVISIBLE when the animation ends.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator animator = ObjectAnimator.ofFloat(tipsLayout, "y",
						0, -tipsLayout.getHeight());
				animator.setDuration(300);
				animator.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						tipsLayout.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
				animator.start();
			}
		}, 3000);
	}

	private void startBtService() {
		// The listener is set before the service starts so its result is handled; only result 1
		// updates the views, and a scan starts only with Bluetooth on and an empty list.
		BleHelper.getInstance().setStartBtServiceListener(new BleHelper.StartBtServiceListener(){

			@Override
			public void startBtServiceResult(int result) {
				if (result == 1) {
					boolean isEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
                    if(!isEnabled){
                        unableView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }else{
						unableView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						if(mData.size()==0){
							checkScan(isScanning);
						}
                    }
				}
			}
		});
		BleHelper.getInstance().startBleService(getContext());
	}

	private void scanDevice(){
		// Each found device goes to bleScanResult; state 1 marks the scan running, and state 2
		// ends it, completes the rows and starts the message queue.
		BleHelper.getInstance().setBleScanListener(new BleHelper.BleScanListener() {
			@Override
			public void bleScanResult(BluetoothDevice device, byte[] scanData, int rssi) {
				SmartAccessFragment.this.bleScanResult(device, scanData, rssi);
			}

			@Override
			public void bleScanStateResult(int result) {
				if (result == 1) {
					isScanning = true;
				}else if (result == 2) {
					listView.stopRefresh();
					isScanning = false;

					// Cached keys are matched to rows by MAC, ignoring case; a key with a secret
					// copies its door, auth and key ids, key type and validity window onto the
					// row.
					UserKey userKey = CacheDoorKey.loadCacheDoorkey(getContext());
					if(getContext() == null){

					}else{
						if(null == userKey ){

                        }else if(userKey.getKeyItems() == null){
                        }else if(userKey.getKeyItems().size() != 0){
							for(int i = 0; i < userKey.getKeyItems().size() ; i++ ){
								for(int j = 0; j < mData.size(); j++){
									if(userKey.getKeyItems().get(i).getMacAddress() == null ){
									}else if(mData.get(j).getDeviceAddress() == null){
									}else if(userKey.getKeyItems().get(i).getMacAddress().equalsIgnoreCase(mData.get(j).getDeviceAddress())){
										if(userKey.getKeyItems().get(i).getKey() != null){
											mData.get(j).setDoorId(userKey.getKeyItems().get(i).getDoorId());	
											mData.get(j).setAuthId(userKey.getKeyItems().get(i).getAuthId());
											mData.get(j).setKeyId(userKey.getKeyItems().get(i).getKeyId());
											mData.get(j).setKeyType(userKey.getKeyItems().get(i).getKeyType());

											// Type 6 rows keep their type; other matched rows
											// become 3 for key type 2 and 2 for any other key
											// type. Example: a type 5 lock with a key of type 1
											// ends as type 2.
											if(mData.get(j).getDeviceType() == 6){

                                            }else if(userKey.getKeyItems().get(i).getKeyType() == 2){
                                                mData.get(j).setDeviceType((byte)3);
											}else{
                                                mData.get(j).setDeviceType((byte)2);
											}

											mData.get(j).setStartTimeMills(userKey.getKeyItems().get(i).getStartTimeMills());
											mData.get(j).setEndTimeMills(userKey.getKeyItems().get(i).getEndTimeMills());
										}
                                    }
                                }
                            }
                        }else{
                        }
                    }

					// Scanned locks join the query queue and the door-access query is sent; then
					// the first queued lock starts the message relay, and each later lock follows
					// when the previous one finishes or fails.
					DataUtil.mergeList(mQueryList,mData);
					loadJudgeWifi();

					LockDevice lockDevice = mQueryList.pollFirst();
					if (lockDevice == null) {
					}
					else if (lockDevice.getDeviceAddress() == null) {

					}
					else{
						queryMessages(lockDevice.getDeviceAddress(), (byte) 0, null);
					}
                }
            }
		});
		// Runs for COMMON_SCAN_PERIOD; the listener above must already be in place to get the
		// end-of-scan state.
		BleHelper.getInstance().scanDevice(true, AccessConstants.COMMON_SCAN_PERIOD,null);
	}

	public void checkScan(boolean isScanning) {
		// A running scan is left alone. Otherwise the permission request is only fired off, and
		// the list is cleared and the scan started without waiting for the user's answer.
		if (!isScanning) {
			if (!PermissionUtils.hasPermissionForLocation(getContext())) {
				// The host context must be an Activity for this cast.
				PermissionUtils.requestPermissions((Activity) getContext(), PermissionUtils.PERMISSION_LOCATION, null, null, PermissionUtils.REQEUST_CODE_LOCATION);
			}

			mData.clear();
			mAdapter.notifyDataSetChanged();
			scanDevice();
		}
	}

    /**
     * Makes a row from one advertisement whose reversed hex contains the fixed service UUID. The
     * version is the first four bytes from parseVersion read as unsigned numbers: bytes 1, 2,
     * 0xFF, 0 give 1.2.255.0.
     */
    final void bleScanResult(BluetoothDevice bleDevice,byte[] scanData,int rssi){
        if(bleDevice == null || scanData == null){
            return;
        }

        byte[] data = DataUtil.parseVersion(scanData);
        String version = (data[0] & 0xff)+"."+(data[1] & 0xff)+"."+(data[2] & 0xff)+"."+(data[3] & 0xff);
        String scanHex = DataUtil.reverseByteArrayToString(scanData);
        // The UUID is compared without dashes, by a case-sensitive contains, against the reversed
        // hex of the scan record.
        String uuid = "8D96A006-0001-64C2-0001-9ACC4838521C".replace("-", "");
        if(scanHex == null){
        }else if(!scanHex.contains(uuid)){
        }else{
            LockDevice lockData = new LockDevice();
            lockData.setDeviceName(bleDevice.getName());
            lockData.setDeviceAddress(bleDevice.getAddress());
            lockData.setLockVersion(version);
            lockData.setDeviceRssi(rssi);

            // A name that contains DEVICE_INITTIAL_NAME, ignoring case, gives type 6; a missing
            // name or constant gives type 5. The door-access reply later turns 5 into 7 or 4, and
            // 6 into 8 or 1.
            if (bleDevice.getName() == null) {
                lockData.setDeviceType((byte) 5);
            }else if (AccessConstants.DEVICE_INITTIAL_NAME == null) {
                lockData.setDeviceType((byte) 5);
            }else if (bleDevice.getName().toLowerCase().contains(AccessConstants.DEVICE_INITTIAL_NAME.toLowerCase())) {
                lockData.setDeviceType((byte) 6);
            }else{
                lockData.setDeviceType((byte) 5);
            }

            // Repeated advertisements from one lock are kept out by contains, which relies on
            // LockDevice's equals.
            if(!mData.contains(lockData)){
                mData.add(lockData);
            }
            mAdapter.notifyDataSetChanged();
        }
	}

	/**
	 * Opens a lock with the first cached key whose MAC matches, ignoring case, and has a secret:
	 * the Base64 secret is decoded and sent as command 8, and the reply comes back in
	 * cmdReadResult. With no such key the user is offered a key reload instead.
	 */
	public void openDoor(LockDevice lockDevice){
		if (lockDevice == null) {
			return;
		}
		
		String macAddress = lockDevice.getDeviceAddress();
		if (macAddress == null) {
			return;
		}
		
		// Moving to a different lock clears the connected flag; the same lock, or the first one
		// chosen, keeps it.
		if(mDeviceAddress == null){
        }else if (macAddress.equals(mDeviceAddress)) {
        }else{
                AccessConstants.isConnectDevice = false;
            }

			mLockDevice = lockDevice;
			mDeviceAddress = macAddress;

			UserKey userKey = CacheDoorKey.loadCacheDoorkey(getContext());
			if(userKey == null){
            }else if(userKey.getKeyItems() == null){
			}else if(userKey.getKeyItems().size() != 0){
				int size = userKey.getKeyItems().size();
				for(int i = 0; i < size; i++){
					if(userKey.getKeyItems().get(i) == null){
					}else if(userKey.getKeyItems().get(i).getMacAddress() == null){
					}else if(userKey.getKeyItems().get(i).getMacAddress().equalsIgnoreCase(macAddress)){
						if(userKey.getKeyItems().get(i).getKey() != null){
							ELog.i("sendCmd.cmd_open_door.",userKey.getKeyItems().get(i).getMacAddress());
							CmdHelper.getInstance().sendCmd(macAddress, 8, (byte) 0, Base64.decode(userKey.getKeyItems().get(i).getKey(), Base64.DEFAULT));
							// Makes this fragment CmdHelper's result listener so the open reply
							// reaches cmdReadResult.
							CmdHelper.getInstance().setCmdReadResultListener(this);
							showProgress("正在开门");
							return;
						}
					}
				}
			}

			// Reached only when no key matched; the row is then redrawn through refreshItem.
			showTipsDialog("您尚未获取此门禁的授权钥匙,去获取");
			mAdapter.refreshItem(mLockDevice);
	}

	/**
	 * Activation of a lock from its row: the communities of the organization come first, and the
	 * reply opens the grouping or the activation screen. level 0 is a new lock, 1 a lock moved to
	 * this phone; both go through the same activation.
	 */
	public void activeDevice(LockDevice lockDevice, int level) {
		// Only the address goes on; loadCommunitiesData stores it as mDeviceAddress for the screen
		// the communities reply opens.
		if (lockDevice == null || lockDevice.getDeviceAddress() == null) {
			return;
		}
		loadCommunitiesData(lockDevice.getDeviceAddress());
	}

	/**
	 * Shows the lock's address, current version, newer server version when known and online state,
	 * in a dialog titled by its name, or by its address when it has none.
	 */
	public void gotoInfo(LockDevice lockDevice) {
		if (lockDevice == null) {
			return;
		}
		new AlertDialog.Builder(getContext())
			.setTitle(lockDevice.getDeviceName() == null ? lockDevice.getDeviceAddress() : lockDevice.getDeviceName())
			.setMessage("地址：" + lockDevice.getDeviceAddress() + "\n版本：" + lockDevice.getLockVersion()
					+ (lockDevice.getNewVersion() == null ? "" : "\n最新版本：" + lockDevice.getNewVersion())
					+ "\n网络：" + (lockDevice.isConnectNet() ? "在线" : "离线"))
			.setPositiveButton(R.string.button_confirm, null)
			.show();
	}

	/**
	 * Sends command 14 with two zero bytes; a result 0 reply carries an Integer time that
	 * cmdReadResult passes to verifyTime, and result 16 sends it again.
	 */
	public void currTimeCmd(String macAddress){
		if (macAddress == null) {
			ELog.i(TAG, "sendCurrTimeCmd()...........参数为null");
			return;
		}
		
		CmdHelper.getInstance().sendCmd(macAddress, 14, (byte) 0, new byte[]{0,0});
		CmdHelper.getInstance().setCmdReadResultListener(this);
	}
	
	/**
	 * The REQUEST_AESUERKEY reply replaces the whole key cache; the tag travels on the request so
	 * that reply can decide whether to warn.
	 */
	private void loadUserKey(int tag){
		ListAesUserKeyRequest request = new ListAesUserKeyRequest(getContext());
		request.setTag(tag);
        request.setId(REQUEST_AESUERKEY);
        request.setRestCallback(this);
        executeRequest(request.call());
	}
	
	/**
	 * With msgList null a new exchange starts: a fresh manager for this lock, and the server is
	 * asked for messages. With a list, the same manager is kept and the filled-in messages are
	 * sent back as inputs. msize becomes urgent; the callers shown pass 0.
	 */
	public void queryMessages(String macAddress,byte msize,List<DoorMessage> msgList){
		if (macAddress == null) {
			return;
		}
		
		QueryDoorMessageCommand cmd = new QueryDoorMessageCommand();
		cmd.setHardwareId(macAddress);
        cmd.setUrgent(msize);
        if (msgList != null) {
        	cmd.setInputs(msgList);
		} else {
			mQueryMessageManager = new QueryMessageManager();
			mQueryMessageManager.setMacAddress(macAddress);
			mQueryMessageManager.setHasSendCount(0);
			mQueryMessageManager.setHasChangedCount(0);
			mQueryMessageManager.setDoorMessageList(null);
		}

		mQueryMessageManager.setMacAddress(macAddress);
        QueryDoorMessageRequest querystuasRequest = new QueryDoorMessageRequest(getContext(), cmd);
        querystuasRequest.setId(REQUEST_QUERYDOORMESSAGE);
        querystuasRequest.setRestCallback(this);
        executeRequest(querystuasRequest.call());
	}
	
	/**
	 * Asks the server, for the current organization, about every listed lock that has an address;
	 * the reply sets roles, online state, door ids and device types.
	 */
	private void loadJudgeWifi(){
		if (mData == null) {
			return;
		}
		
		if (mData.size() <= 0) {
			return;
		}
		
		ArrayList<String> addressList = new ArrayList<String>();
		for (int i = 0; i < mData.size(); i++) {
			if (mData.get(i).getDeviceAddress() == null) {
				continue;
			}
			addressList.add(mData.get(i).getDeviceAddress());
		}
		
		GetDoorAccessByHardwareIdCommand cmd = new GetDoorAccessByHardwareIdCommand();
		cmd.setOrganizationId(EntityHelper.getEntityContextId());
		cmd.setHardwareIds(addressList);
		GetDoorAccessByHardwareIdRequest request = new GetDoorAccessByHardwareIdRequest(getContext(), cmd);
        request.setId(REQUEST_DOORWIFI);
        request.setRestCallback(this);
		executeRequest(request.call());
	}
	
	/**
	 * Shows progress and stores the address before asking for the organization's communities; the
	 * reply picks the grouping or the activation screen for that address.
	 */
	public void loadCommunitiesData(String macAddress) {
		showProgress("正在加载...");
		this.mDeviceAddress = macAddress;
		ListCommunitiesByOrganizationIdCommand cmd = new ListCommunitiesByOrganizationIdCommand();
		cmd.setOrganizationId(EntityHelper.getEntityContextId());
		ListCommunitiesByOrganizationIdRequest request = new ListCommunitiesByOrganizationIdRequest(getContext(), cmd);
        request.setId(REQUEST_COMMUNITIES);
        request.setRestCallback(this);
		executeRequest(request.call());
	}
	
	/**
	 * Sends the time the lock reported to the server; the REQUEST_TIME reply holds messages that
	 * go back to the lock.
	 */
	public void verifyTime(String macAddress,long respTime){
		if (macAddress == null) {
			return;
		}
		
		AclinkSyncTimerCommand cmd = new AclinkSyncTimerCommand();
		cmd.setHardwareId(macAddress);
		cmd.setCurrentTime(respTime);
		SyncTimerRequest request = new SyncTimerRequest(getContext(), cmd);
        request.setId(REQUEST_TIME);
        request.setRestCallback(this);
		executeRequest(request.call());
	}

	/**
	 * Handles each server reply by its request id; an unknown id returns true without doing
	 * anything.
	 */
	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		switch (request.getId()) {
			case REQUEST_QUERYDOORMESSAGE: {
				if (request == null) {
					hideProgress();
					return false;
				}

				if (response == null) {
					hideProgress();
					return false;
				}

				// The reply's messages become the manager's list and the sent count goes back to
				// 0; a non-empty list goes to the lock and the queue waits for its replies,
				// otherwise the next queued lock is queried.
				QueryDoorMessageResponse rsp = ((QueryMessagesRestResponse) response).getResponse();
				if (rsp == null) {
					break;
				}

				List<DoorMessage> list = rsp.getOutputs();
				mQueryMessageManager.setHasSendCount(0);
				mQueryMessageManager.setDoorMessageList(list);
				if (list != null) {
					if (list.size() > 0) {
						if(mDeviceAddress == null){
						}else if(!mQueryMessageManager.getMacAddress().equals(mDeviceAddress)){
								AccessConstants.isConnectDevice = false;
							}
						mDeviceAddress = mQueryMessageManager.getMacAddress();

						// Sending starts at message 0; later messages follow through cmdReadResult
						// with what 1, from the sent count.
						CmdHelper.getInstance().sendQueryMsgToLock(getContext(),mQueryMessageManager,0);
						CmdHelper.getInstance().setCmdReadResultListener(this);
						break;
					}
				}

				if (mQueryList.size() <= 0) {
					break;
				}
				LockDevice lockDevice = mQueryList.pollFirst();
				if (lockDevice == null) {
					break;
				}
				if (lockDevice.getDeviceAddress() == null) {
					break;
				}
				queryMessages(lockDevice.getDeviceAddress(), (byte)0, null);
			}
			break;
			case REQUEST_AESUERKEY: {
				if (response == null) {
					break;
				}

				ListAesUserKeyByUserResponse aesUserKeyResponse = ((ListAesUserKeyRestResponse) response).getResponse();
				if (aesUserKeyResponse == null) {
					break;
				}

				List<AesUserKeyDTO> aesUserKeyList = aesUserKeyResponse.getAesUserKeys();
				if (aesUserKeyList == null) {
					ToastManager.showToastShort(getContext(),"您没有可用钥匙");
					break;
				}

				// Only entries with both a MAC and a secret become key items, with a missing type,
				// time or id read as 0. The loop also notes whether any entry, keyed or not,
				// matches mDeviceAddress.
				UserKey userKey = new UserKey();
				ArrayList<KeyItem> keyList = new ArrayList<>();
				boolean contain = false;
				for (int i = 0; i < aesUserKeyList.size(); i++) {
					String macAddress = aesUserKeyList.get(i).getHardwareId();
					String key = aesUserKeyList.get(i).getSecret();
					byte keyType = aesUserKeyList.get(i).getKeyType() == null ? 0 : aesUserKeyList
							.get(i).getKeyType();
					long createTime = aesUserKeyList.get(i).getCreateTimeMs() == null ? 0
							: aesUserKeyList.get(i).getCreateTimeMs();
					long endTime = aesUserKeyList.get(i).getExpireTimeMs() == null ? 0 : aesUserKeyList
							.get(i).getExpireTimeMs();
					long doorId = aesUserKeyList.get(i).getDoorId() == null ? 0 : aesUserKeyList
							.get(i).getDoorId();
					long authId = aesUserKeyList.get(i).getAuthId() == null ? 0 : aesUserKeyList
							.get(i).getAuthId();
					long keyId = aesUserKeyList.get(i).getId() == null ? 0 : aesUserKeyList.get(i)
							.getId();
					if (macAddress != null && key != null) {
						KeyItem keyItem = new KeyItem();
						keyItem.setMacAddress(macAddress);
						keyItem.setKey(key);
						keyItem.setKeyType(keyType);
						keyItem.setDoorId(doorId);
						keyItem.setAuthId(authId);
						keyItem.setKeyId(keyId);
						keyItem.setStartTimeMills(createTime);
						keyItem.setEndTimeMills(endTime);
						keyList.add(keyItem);
					}

					if(mDeviceAddress == null){
					}else if(macAddress == null){
					}else if(!macAddress.equalsIgnoreCase(mDeviceAddress)){
					}else{
						contain = true;
					}
				}
				userKey.setKeyItems(keyList);
				// The user id comes from the first entry, or 0 for an empty list, and the cache is
				// overwritten even when no key item was kept.
				userKey.setUserId(aesUserKeyList.size() > 0 ? aesUserKeyList.get(0).getUserId() : 0);
				CacheDoorKey.cacheDoorkey(getContext(), userKey);

				// Only a tag 1 load warns, when no entry matched; with mDeviceAddress null,
				// contain stays false, so a tag 1 load always warns then.
				if(contain){
                }else if (((ListAesUserKeyRequest) request).getTag() == 1) {
					ToastManager.showToastShort(getContext(), "您没有该门禁的钥匙");
				}
			}
			break;
		case REQUEST_DOORWIFI:
			if (request == null) {
				hideProgress();
				return false;
			}

			if (response == null) {
				hideProgress();
				return false;
			}
			// One role covers every row; the byte cast keeps its low 8 bits, so 257 is stored as
			// 1.
			long role = ((GetDoorAccessByHardwareIdRestResponse) response).getResponse().getRole();
			List<DoorAccessDTO> daList = ((GetDoorAccessByHardwareIdRestResponse) response).getResponse().getDoors();
			if(daList != null){
				for(int i = 0; i < daList.size(); i++){
					for(int j = 0; j < mData.size() ; j++){

						// Every row takes the reply's role on each pass, matched or not; only a
						// row whose address equals a door's hardware id, ignoring case, gets that
						// door's online state, id, upgrade permission and newest version.
						mData.get(j).setRole((byte)role);

						if(null == daList.get(i).getHardwareId()){
                        }else if(null == mData.get(j).getDeviceAddress()){
                        }else if(mData.get(j).getDeviceAddress().equalsIgnoreCase(daList.get(i).getHardwareId())){
                            // linkStatus 0 marks the lock offline; any other value marks it
                            // online.
                            if(daList.get(i).getLinkStatus() == 0){
                                mData.get(j).setConnectNet(false);
                            }else{
                                mData.get(j).setConnectNet(true);
                            }
                            mData.get(j).setDoorId(daList.get(i).getId());
                            mData.get(j).setUpgradePermissions(daList.get(i).getRole()==null?0:daList.get(i).getRole());
                            mData.get(j).setNewVersion(daList.get(i).getVersion());
                        }
                    }
                }
            }

			// Rows with role 0 map scan type 5 to 7 and 6 to 8; other roles map 5 to 4 and 6 to 1.
			// Types 2 and 3 set from keys are left alone. Example: role 0 turns a type 6 lock into
			// 8.
			for(int i = 0; i < mData.size(); i++ ){
				if(role != 0){
					mData.get(i).setRole((byte)role);
				}

				if(mData.get(i).getRole() == 0){
					if(mData.get(i).getDeviceType() == 5){
						mData.get(i).setDeviceType((byte)7);
					}else if(mData.get(i).getDeviceType() == 6){
						mData.get(i).setDeviceType((byte)8);
					}
				}else{
					if(mData.get(i).getDeviceType() == 5){
						mData.get(i).setDeviceType((byte)4);
					}else if(mData.get(i).getDeviceType() == 6){
						mData.get(i).setDeviceType((byte)1);
					}

				}
			}
			// Sorting uses LockDevice's own ordering, and the adapter is told afterwards so swipe
			// positions match mData again.
			Collections.sort(mData);
			mAdapter.notifyDataSetChanged();

			break;
        case REQUEST_COMMUNITIES:
            // Progress from loadCommunitiesData is hidden first, whatever the reply holds.
            hideProgress();
            if (request == null) {
                return false;
            }

            if (response == null) {
                return false;
            }

            // With no community list the lock goes straight to activation; with at least one
            // community, the grouping screen opens with level 0; an empty list also falls back to
            // activation.
            if (((ListCommunitiesByOrganizationIdRestResponse) response).getResponse()==null||
                ((ListCommunitiesByOrganizationIdRestResponse) response).getResponse().getCommunities()==null) {
                ActiveActivity.actionActivityForResult(getContext(),mDeviceAddress,INTENT_REQUEST_CODE);
                break;
            }
            List<CommunityDTO> communitys = ((ListCommunitiesByOrganizationIdRestResponse) response).getResponse().getCommunities();
            ArrayList<AccessCategory> communityList = new ArrayList<>();
            for(int i=0; i<communitys.size();i++){
            	CommunityDTO community=communitys.get(i);
            	AccessCategory ac=new AccessCategory();
            	ac.setId(community.getId());
            	ac.setName(community.getName());
            	ac.setCommunityType(community.getCommunityType()==null?0:community.getCommunityType());
            	communityList.add(ac);
            }

            if(communityList.size()>0){
                AccessGroupingActivity.actionActivity(getContext(), mDeviceAddress,0,communityList);
                return true;
            }

            ActiveActivity.actionActivityForResult(getContext(),mDeviceAddress,INTENT_REQUEST_CODE);
            break;
		case REQUEST_TIME:
			hideProgress();
			if (request == null) {
				return false;
			}
			
			if (response == null) {
				return false;
			}
			
			if (((SyncTimerRestResponse) response).getResponse() == null) {
				break;
			}
			
			// Server replies to the time sync are forwarded to the lock being opened through a new
			// manager, starting again from message 0.
			List<DoorMessage> list = ((SyncTimerRestResponse) response).getResponse().getOutputs();
			mQueryMessageManager = new QueryMessageManager();
			mQueryMessageManager.setMacAddress(mDeviceAddress);
			mQueryMessageManager.setHasChangedCount(0);
			mQueryMessageManager.setHasSendCount(0);
			mQueryMessageManager.setDoorMessageList(list);
			if (list == null) {
				break;
			}
			
			if (list.size() <= 0) {
				break;
			}
			
			if(mDeviceAddress == null){
            }else if(!mQueryMessageManager.getMacAddress().equals(mDeviceAddress)){
                    AccessConstants.isConnectDevice = false;
                }

				mDeviceAddress = mQueryMessageManager.getMacAddress();
				CmdHelper.getInstance().sendQueryMsgToLock(getContext(),mQueryMessageManager,0);
				CmdHelper.getInstance().setCmdReadResultListener(this);
			
			break;
		default:
			return true;
		}
		
		return true;
	}

	/**
	 * Only query and key errors are handled: a failed key load hides progress, and a failed
	 * message query moves the chain on to the next queued lock so one lock's failure does not stop
	 * the rest. Other ids return false.
	 */
	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String message) {
		switch (request.getId()) {
		case 3:
			hideProgress();
			break;
		case 2:
			hideProgress();
			if (mQueryList.size() <= 0) {
				return true;
			}
			
			LockDevice lockDevice = mQueryList.pollFirst();
			if (lockDevice == null) {
				return true;
			}
			
			if (lockDevice.getDeviceAddress() == null) {
				return true;
			}
			
			queryMessages(lockDevice.getDeviceAddress(), (byte)0, null);
			return true;
		}
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so this receiver gets GATT events only while
		// resumed; the upgrade controller's receiver is paired the same way.
		getContext().registerReceiver(broadcastReceiver, BleConstants.getIntentFilter());
		if (mUpgradeController != null) {
			mUpgradeController.registerReceiver(getContext());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		getContext().unregisterReceiver(broadcastReceiver);
		if (mUpgradeController != null) {
			mUpgradeController.unregisterReceiver(getContext());
		}
	}

	@Override
	public void onDestroy() {
		// Leaving the screen drops the link to the last addressed lock, removes the Bluetooth
		// state receiver and stops the BLE service.
		if(mDeviceAddress != null){
                AccessConstants.isConnectDevice = false;
                BleHelper.getInstance().disconnectBleDevice(mDeviceAddress);
            }

        getContext().unregisterReceiver(btStateBroadcastReceiver);
        BleHelper.getInstance().stopBleService(getContext());
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an accepted enable request changes the views here; the scan itself starts from the
		// adapter state receiver once Bluetooth is on.
		if (REQUEST_ENABLE_BT == requestCode) {
            if (Activity.RESULT_OK == resultCode ) {
                unableView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                tipsLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Lock replies: what 0 carries the result of one command type, and what 1 sends the manager's
	 * messages onward from its sent count.
	 */
	@Override
	public void cmdReadResult(int what, int result, byte reqCommandType,byte reqCmdSeq, final Object data) {
		if (what == 0) {
			ELog.i(TAG,"cmdReadResult...."+reqCommandType+"..."+result);
			switch (reqCommandType) {
			case 3:
			case 4:
			case 5:
			case 6:
				byte[] decryptData = (byte[])data;
				// If decryption or forwarding throws, the error is logged, the messages stay
				// unforwarded and the query chain moves on to the next lock.
				try {
					PrintUtil.printArray("resolveCmd...query.0.", decryptData);
					PrintUtil.printArray("resolveCmd...query.1.", AccessConstants.aesRandomKey);
					// Replies to types 3 to 6 are decrypted with the session random key, then
					// prefixed with the command type and sequence: a 16-byte plain reply to type 4
					// at sequence 2 becomes 18 bytes that begin 4, 2.
					decryptData = AESUtil.decrypt(decryptData, AccessConstants.aesRandomKey);
					byte[] rspData = new byte[decryptData.length+2];
					System.arraycopy(decryptData, 0, rspData, 2, decryptData.length);
					rspData[0] = reqCommandType;
					rspData[1] = reqCmdSeq;
					PrintUtil.printArray("resolveCmd...query.2.", rspData);
					
					// The reply fills only the queued message it answers: the one with its command
					// at its sequence, which is the message's place in the list, so each reply
					// raises the changed count by one.
					for (int i = 0; i < mQueryMessageManager.getDoorMessageList().size(); i++) {
						
						if (reqCommandType != mQueryMessageManager.getDoorMessageList().get(i).getBody().getCmd() || (byte) i != reqCmdSeq) {
							continue;
						}
						
						if (rspData == null) {
							continue;
						}
						String encrypted = Base64.encodeToString(rspData,Base64.DEFAULT);
						AclinkMessage alclinkMsg = mQueryMessageManager.getDoorMessageList().get(i).getBody();
						if (alclinkMsg == null) {
							continue;
						}
						alclinkMsg.setEncrypted(encrypted);
						mQueryMessageManager.setHasChangedCount(mQueryMessageManager.getHasChangedCount()+1);
					}
					
					// The messages go back to the server only once every one has its reply; until
					// then each reply only fills its own slot.
					if (mQueryMessageManager.getHasChangedCount() != mQueryMessageManager.getDoorMessageList().size()) {
						break;
					}
					
					queryMessages(mQueryMessageManager.getMacAddress(), (byte)0, mQueryMessageManager.getDoorMessageList());
				} catch (Exception e) {
					ELog.i(TAG,"readCmd....query.."+e.toString());
					// Dropping the lock's messages makes its other failed replies leave the chain alone.
					if (mQueryMessageManager != null && mQueryMessageManager.getDoorMessageList() != null) {
						mQueryMessageManager.setDoorMessageList(null);
						LockDevice nextDevice = mQueryList.pollFirst();
						if (nextDevice != null && nextDevice.getDeviceAddress() != null) {
							queryMessages(nextDevice.getDeviceAddress(), (byte)0, null);
						}
					}
				}
				break;
			case 8:
				// Command 8 is the open request from openDoor. Result 0 plays the door sound and
				// syncs the open log for mLockDevice; 16 repeats openDoor on the same lock; 261
				// reports an expired key and starts a time sync with command 14; the other listed
				// codes only report failure.
				switch (result) {
					case 0:
						showOpendoorResult("开门成功",true);
						MediaPlayer mp2 = MediaPlayer.create(getContext(), R.raw.opendoor);
						// create() gives null when the sound cannot be played.
						if (mp2 != null) {
							mp2.setLooping(false);
							// The player releases itself when the sound ends.
							mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.release();
								}
							});
							mp2.start();
						}
						
						SyncLogHelper syncLogHelper = new SyncLogHelper(getContext());
						syncLogHelper.syncLog(mLockDevice);
						break;
					case 16:
						openDoor(mLockDevice);
						break;
					case 1026:
						showOpendoorResult("开门失败，kid非法",true);
						break;
					case 1024:
						showOpendoorResult("开门失败，钥匙非法",true);
						break;
					case 1025:
						showOpendoorResult("开门失败，钥匙类型非法",true);
						break;
					case 1027:
						showOpendoorResult("开门失败，校验失败",true);
						break;
					case 261:
						showOpendoorResult("开门失败,钥匙过期",true);
						currTimeCmd(mDeviceAddress);
						showProgress("更新时间中...");
						break;

				}
				break;
			case 13:
				// Command 13 results go to the upgrade controller: 0 passes the reply string to
				// upgradeVerify, and 16 sends the controller's upgrade command again. Before the
				// controller exists, nothing happens.
				switch (result) {
				case 0:
					if (mUpgradeController == null) {
						break;
					}
					mUpgradeController.upgradeVerify((String) data);
					break;
					
				case 16:
					if (mUpgradeController == null) {
						break;
					}
					mUpgradeController.sendUpgradeCmd(mUpgradeController.upgradeCmdData());
					break;
				}
				break;
			case 14:
				// The time-sync progress is hidden first; result 0 sends the lock's Integer time,
				// widened to long, to the server, and 16 asks the lock again.
				hideProgress();
				switch (result) {
				case 0:
					int resptime = (Integer) data;
					verifyTime(mDeviceAddress,resptime);
					break;
				case 16:
					currTimeCmd(mDeviceAddress);
					break;
				}
				break;
			}
		}else if (what == 1) {
			// Continues the relay: mDeviceAddress moves to the manager's lock and the remaining
			// messages are sent from the manager's sent count.
			if(mDeviceAddress == null){
            }else if(!mQueryMessageManager.getMacAddress().equals(mDeviceAddress)){
                AccessConstants.isConnectDevice = false;
            }
            mDeviceAddress = mQueryMessageManager.getMacAddress();
            CmdHelper.getInstance().sendQueryMsgToLock(getContext(),mQueryMessageManager,mQueryMessageManager.getHasSendCount());
		}
	}
	
	/**
	 * Toasts only when isActive, with a null text shown as a generic error; progress is hidden and
	 * mLockDevice's row redrawn either way.
	 */
	final void showOpendoorResult(String res,boolean isActive){
		if (isActive) {
			ToastManager.showToastShort(getContext(), null != res ? res : "未知错误");
		}
        hideProgress();
        mAdapter.refreshItem(mLockDevice);
	}
	
	/**
	 * Converts dp to whole pixels with the screen density, dropping the fraction: 90 dp at density
	 * 2.625 gives 236.25, so 236 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
