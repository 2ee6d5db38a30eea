/*
 * Walks a Bluetooth door lock through activation and, from developer controls, reads or sets its
 * clock, coordinating device commands sent through the CmdHelper singleton with REST requests. An
 * activation tap sends command group 1. Its reply string goes to the server with the form fields,
 * and the server's encrypted payload is sent back to the lock as group 2. A successful group 2
 * reply is recorded on the server, after which user keys are refreshed and the screen finishes.
 * Device replies arrive in cmdReadResult and server replies in onRestComplete; each switches on a
 * group or request id, and they share deviceAddress, activingId and queryMessageManager.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.utils.DateUtils;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.plugin.accesscontrol.common.AccessConstants;
import com.taltevo.android.plugin.accesscontrol.model.KeyItem;
import com.taltevo.android.plugin.accesscontrol.model.QueryMessageManager;
import com.taltevo.android.plugin.accesscontrol.model.UserKey;
import com.taltevo.android.plugin.accesscontrol.rest.DoorAccessActivedRequest;
import com.taltevo.android.plugin.accesscontrol.rest.DoorAccessActivingRequest;
import com.taltevo.android.plugin.accesscontrol.rest.ListAesUserKeyRequest;
import com.taltevo.android.plugin.accesscontrol.rest.SyncTimerRequest;
import com.taltevo.android.plugin.accesscontrol.utils.AESUtil;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.plugin.accesscontrol.utils.CmdHelper;
import com.taltevo.android.plugin.accesscontrol.utils.PrintUtil;
import com.taltevo.android.plugin.bt.helper.BleConstants;
import com.taltevo.android.plugin.bt.helper.BleHelper;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkMessage;
import com.taltevo.rest.aclink.AclinkSyncTimerCommand;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.DoorAccessActivedCommand;
import com.taltevo.rest.aclink.DoorAccessActivingCommand;
import com.taltevo.rest.aclink.DoorAccessOwnerType;
import com.taltevo.rest.aclink.DoorMessage;
import com.taltevo.rest.aclink.ListAesUserKeyByUserResponse;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;
import com.taltevo.rest.aclink.SyncTimerRestResponse;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as both the REST callback for server replies and the CmdHelper read listener for lock
 * replies, re-registering itself as listener around each command it sends.
 */
public class ActiveActivity extends BaseFragmentActivity implements RestCallback, CmdHelper.CmdReadResultListener {
    final String TAG = ActiveActivity.class.getSimpleName();
    private LinearLayout mLinearDevelop;
    TextView mTvTime;
    Button mBtnCurTime,mBtnSetTime;
    /**
     * Intent extra holding the lock's Bluetooth address; when it is absent deviceAddress stays
     * null, so active returns early, onReceive ignores every broadcast and onDestroy skips the
     * disconnect.
     */
    private final static String KEY_DEVICE_ADDRESS = "key_device_address";
    // 门禁参数
    private static final String INTENT_OWNER_TYPE = "owner_type";
    private static final String INTENT_OWNER_ID = "owner_id";
    //
    private final int REQUEST_TIME = 1;
    /**
     * REST request ids, read back through request.getId() in onRestComplete and onRestError; they
     * share values with the activity request codes below, but the two sets are only compared in
     * separate callbacks.
     */
    private final int REQUEST_AESUERKEY = 2;
    private final int REQUEST_ACTIVING = 3;
    private final int REQUEST_ACTIVED = 4;
    private final int REQUEST_SERVERKEY = 5;

    /**
     * Request codes for results handled in onActivityResult, where the location branch compares
     * against the literal 1, equal to this value.
     */
    private final int REQUEST_LOCATION_BY_MAP = 1;  // 位置
    private final int REQUEST_GROUP = 2;    // 分组

    /**
     * Limit handed to ValidatorUtil.lengthFilter for the door name, with the same number built
     * into the overflow message.
     */
    private final int MAX_DOORNAME_LENGTH=12;
    String deviceAddress;   // 蓝牙地址(设备地址)

    EditText inputDoorname;
    private LinearLayout locateLinear;
    private TextView showAddress;
    private EditText inputDescription;

    private LinearLayout groupingLinear;    // 分组
    private TextView showGroup;
    private SubmitButton activeBtn; // 激活按钮

    /**
     * Set only by a group result in onActivityResult; it stays 0 until then and is sent unchanged
     * in the activing request.
     */
    long curGroupId;    // 当前分组ID
    /**
     * Door id taken from the activing response and later passed to recordActived, which sends
     * nothing while it is 0.
     */
    private long activingId;    // 门禁Id
    /**
     * Filled by parseArguments from the extras, or from the current entity context when both
     * extras are 0.
     */
    byte ownerType; // 门禁所属组织类型
    long ownerId;   // 门禁所属组织Id

    /**
     * Created lazily by verifyTime; holds the target address, the server's door messages and the
     * sent and changed counters that verifyTime resets and cmdReadResult reads.
     */
    QueryMessageManager queryMessageManager;

    /**
     * 开启激活页
     */
    public static void actionActivity(Context context, String macAddress, byte ownerType, long ownerId){
        // The context is cast to Activity for the transition, so a non-Activity context throws
        // ClassCastException after the start call.
        Intent intent = new Intent(context, ActiveActivity.class);
        intent.putExtra(KEY_DEVICE_ADDRESS, macAddress);
        intent.putExtra(INTENT_OWNER_TYPE, ownerType);
        intent.putExtra(INTENT_OWNER_ID, ownerId);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }
    /**
     * 开启激活页
     */
    public static void actionActivityForResult(Context context, String macAddress, int requestCode){
        // Passes no owner extras, so parseArguments reads 0 for both and resolves the owner from
        // the current entity; the Activity cast again requires an Activity context.
        Intent intent = new Intent(context, ActiveActivity.class);
        intent.putExtra(KEY_DEVICE_ADDRESS, macAddress);
        ((Activity)context).startActivityForResult(intent, requestCode);
        ((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before parseArguments runs, but onReceive drops everything
        // until deviceAddress is non-null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_active);
        registerReceiver(broadcastReceiver, BleConstants.getIntentFilter());
        parseArguments();
        initView();
    }
    @Override
    protected void onDestroy() {
        // The shared connection flag is cleared and the link closed only when an address was
        // supplied.
        if(null!=deviceAddress){
            AccessConstants.isConnectDevice = false;
            BleHelper.getInstance().disconnectBleDevice(deviceAddress);
        }
        // Pairs with registerReceiver in onCreate; Android throws IllegalArgumentException for a
        // receiver that is not registered.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Without extras every field keeps its default: deviceAddress null, ownerType 0 and ownerId 0.
     */
    private void parseArguments(){
        Bundle bundle = getIntent().getExtras();
        if(null==bundle){
            return;
        }
        deviceAddress = bundle.getString(KEY_DEVICE_ADDRESS);
        ownerType = bundle.getByte(INTENT_OWNER_TYPE, (byte) 0);
        ownerId = bundle.getLong(INTENT_OWNER_ID, 0);
        // The owner is resolved only when both extras are 0. A nonzero ownerType keeps the given
        // ownerId, and ownerType 0 with a nonzero ownerId keeps both as passed. Example: 0 and 0
        // with a FAMILY entity give ownerId equal to the entity context id and ownerType equal to
        // the DoorAccessOwnerType FAMILY code.
        if (ownerType == 0) {
            if (ownerId == 0) {
                ownerId = EntityHelper.getEntityContextId();
                // Provisional value that remains when the entity type is unknown or matches none
                // of the branches below.
                ownerType = 1;
                // fromCode may return null, which the first branch absorbs. Matching is
                // case-insensitive on the code strings; the three community variants map to
                // COMMUNITY, while enterprise and organization both map to ENTERPRISE.
                UserCurrentEntityType type = UserCurrentEntityType.fromCode(EntityHelper.getEntityType());
                if (type == null) {
                    // No current entity: the provisional type stays.
                } else if (type.getCode().equalsIgnoreCase(UserCurrentEntityType.COMMUNITY_RESIDENTIAL
                        .getCode())) {
                    ownerType = DoorAccessOwnerType.COMMUNITY.getCode();
                } else if (type.getCode().equalsIgnoreCase(
                        UserCurrentEntityType.COMMUNITY_COMMERCIAL.getCode())) {
                    ownerType = DoorAccessOwnerType.COMMUNITY.getCode();

                } else if (type.getCode().equalsIgnoreCase(UserCurrentEntityType.COMMUNITY.getCode())) {
                    ownerType = DoorAccessOwnerType.COMMUNITY.getCode();

                } else if (type.getCode().equalsIgnoreCase(UserCurrentEntityType.ENTERPRISE.getCode())) {
                    ownerType = DoorAccessOwnerType.ENTERPRISE.getCode();
                } else if (type.getCode().equalsIgnoreCase(UserCurrentEntityType.ORGANIZATION.getCode())) {
                    ownerType = DoorAccessOwnerType.ENTERPRISE.getCode();

                } else if (type.getCode().equalsIgnoreCase(UserCurrentEntityType.FAMILY.getCode())) {
                    ownerType = DoorAccessOwnerType.FAMILY.getCode();

                }
            }
        }
    }
    /**
     * Binds views and listeners; it must run after setContentView and before any callback touches
     * activeBtn, the inputs or mTvTime.
     */
    private void initView(){
        inputDoorname = (EditText)findViewById(R.id.et_doorname);
        locateLinear = (LinearLayout)findViewById(R.id.linear_locate);
        showAddress = (TextView)findViewById(R.id.tv_showaddress);
        inputDescription = (EditText)findViewById(R.id.et_description);
        groupingLinear = (LinearLayout)findViewById(R.id.linear_grouping);
        showGroup = (TextView)findViewById(R.id.tv_showgroup);
        activeBtn = (SubmitButton)findViewById(R.id.btn_active);
        mLinearDevelop = (LinearLayout)findViewById(R.id.linear_develop);
        mTvTime = (TextView) findViewById(R.id.tv_aclink_time);
        mBtnCurTime = (Button) findViewById(R.id.btn_cur_time);
        mBtnSetTime = (Button) findViewById(R.id.btn_set_time);

        ValidatorUtil.lengthFilter(ActiveActivity.this, inputDoorname, MAX_DOORNAME_LENGTH, "超出命名长度" + MAX_DOORNAME_LENGTH + "字节");

        activeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only null or zero-length text. The name actually sent
                // is re-read and trimmed when the group 1 reply arrives, so edits made after the
                // tap are the ones uploaded.
                String doorname = inputDoorname.getText().toString();
                if (TextUtils.isEmpty(doorname)) {
                    Toast.makeText(ActiveActivity.this, "门禁名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // With no address the tap ends silently, without a toast.
                if (null != deviceAddress) {
                    active(deviceAddress);
                }
            }
        });
        locateLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        groupingLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mLinearDevelop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the developer panel; nothing in this class shows it again.
                mLinearDevelop.setVisibility(View.GONE);
            }
        });
        mBtnCurTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("正在获取时间");
                // Same group 14 request as currTimeCmd, with a two-zero-byte payload but without
                // its null-address check; the reply is handled in the case 14 branch of
                // cmdReadResult.
                CmdHelper.getInstance().sendCmd(deviceAddress,
                        14,
                        (byte) 0, new byte[] {0x00, 0x00});
                CmdHelper.getInstance().setCmdReadResultListener(ActiveActivity.this);

            }
        });

        mBtnSetTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the phone's current time in milliseconds; the server answers with door
                // messages that onRestComplete relays to the lock.
                verifyTime(deviceAddress, System.currentTimeMillis());
            }
        });
    }
    /**
     * 开始激活
     */
    final void active(final String macAddress){
        if(null==macAddress){
            ELog.i(TAG, "active()...........参数为null");
            return ;
        }
        // Puts the button in state 2; every cmdReadResult callback sets it back to 1.
        activeBtn.updateState(2);
        // 发送激活命令
        CmdHelper.getInstance().setCmdReadResultListener(ActiveActivity.this);
        CmdHelper.getInstance().sendCmd(deviceAddress,
                1, (byte) 0, null);

        // The stored random AES key and the connection flag are cleared once the command has been
        // handed to CmdHelper.
        AccessConstants.aesRandomKey = null;
        AccessConstants.isConnectDevice = false;
    }
    /**
     * 发送获取门锁时间的命令
     */
    public void currTimeCmd(final String macAddress) {
        // Also called from the case 14 branch whenever the lock answers with code 16, so each such
        // reply triggers one more send.
        if(null == macAddress) {
            ELog.i(TAG, "sendCurrTimeCmd()...........参数为null");
            return;
        }
        showProgress("正在获取时间");
        CmdHelper.getInstance().sendCmd(macAddress,
                14, (byte)0, new byte[] {0x00, 0x00});
        CmdHelper.getInstance().setCmdReadResultListener(this);
    }
    // ====================================  网络请求 =============================================
    //  获取用户Key
    private void getAesUserKey() {
        // Issued after the activation record is accepted; the REQUEST_AESUERKEY case caches the
        // returned keys and shows nothing.
        ListAesUserKeyRequest request = new ListAesUserKeyRequest(this);
        request.setId(REQUEST_AESUERKEY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
    //  获取服务器key
    private void getServerKey(String macAddress, String doorName,String address,String description, String rsaAclinkPub){
        // Combines the form text, the resolved owner, curGroupId and the lock's reply string. The
        // answer arrives in the REQUEST_ACTIVING case, which sends its encrypted body to the lock
        // as group 2.
        DoorAccessActivingCommand cmd = new DoorAccessActivingCommand();
        cmd.setHardwareId(macAddress);  // 门禁hardwareId

        cmd.setFirwareVer("1");
        cmd.setRsaAclinkPub(rsaAclinkPub);
        cmd.setOwnerType(ownerType);    // 所属组织类型
        cmd.setOwnerId(ownerId);

        cmd.setGroupId(curGroupId); // 所属分组

        cmd.setName(doorName);  // 门禁名称
        cmd.setDescription(description);    // 门禁描述
        cmd.setAddress(address);    // 门禁位置

        DoorAccessActivingRequest request = new DoorAccessActivingRequest(this, cmd);
        request.setId(REQUEST_ACTIVING);
        request.setRestCallback(this);
        executeRequest(request.call());

    }
    //  记录激活
    private void recordActived(long doorId, String macAddress, String cmd){
        // An activingId of 0 means no activing response has set it; the method then only logs and
        // sends nothing.
        if(0==doorId||null==macAddress){
            ELog.i(TAG, "recordActived..参数为空");
            return ;
        }
        DoorAccessActivedCommand command = new DoorAccessActivedCommand();
        command.setDoorId(doorId);
        command.setHardwareId(macAddress);
        // The recorded time is the phone's clock at upload.
        command.setTime(System.currentTimeMillis());
        command.setContent(cmd);

        DoorAccessActivedRequest request = new DoorAccessActivedRequest(this, command);
        request.setId(REQUEST_ACTIVED);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
    // 向服务器请求同步门锁时间
    public void verifyTime(String macAddress, long currTime) {
        if(null == macAddress) {
            return;
        }
        // The counters and message list are reset before each sync, so reply counting starts from
        // zero for every request.
        if (null == queryMessageManager) {
            queryMessageManager = new QueryMessageManager();
        }

        queryMessageManager.setMacAddress(macAddress);
        queryMessageManager.setHasSendCount(0);
        queryMessageManager.setHasChangedCount(0);
        queryMessageManager.setDoorMessageList(null);

        showProgress("正在设置时间");
        AclinkSyncTimerCommand cmd = new AclinkSyncTimerCommand();
        cmd.setHardwareId(macAddress);
        cmd.setCurrentTime(currTime);//ACLINK 门锁时间同步接口
        SyncTimerRequest request = new SyncTimerRequest(this, cmd);
        request.setId(REQUEST_TIME);
        request.setRestCallback(this);
        executeRequest(request.call());

    }
    // ====================================  设备回调 =============================================
    @Override
    public synchronized void cmdReadResult(int resultStatus, int cmdResultCode, byte cmdzu, byte cmdz, Object result) {
        // Synchronized, so overlapping device callbacks run one at a time. resultStatus 0 carries
        // a reply that is dispatched by group; 1 asks CmdHelper to resend the query message at the
        // manager's current send count; any other value is ignored. Every call first restores the
        // button state set by active.
        activeBtn.updateState(1);
        if(resultStatus == 0){// 蓝牙返回

            switch (cmdzu){
                case 1:
                    switch (cmdResultCode) {
                        case 0:
                            // A null result sends nothing to the server.
                            if(result == null){
                                break;
                            }
                            String sPublicKey = (String) result;
                            // 向服务器请求初始化
                            String doorName = inputDoorname.getText().toString().trim();
                            // The location is whatever text onActivityResult last placed in
                            // showAddress, and the lock's reply string becomes the public key
                            // field of the server request.
                            String doorLocation = showAddress.getText().toString();
                            String doorDescription = inputDescription.getText().toString().trim();
                            getServerKey(deviceAddress, doorName == null ? " " : doorName,
                                    doorLocation == null ? " " : doorLocation,
                                    doorDescription == null ? " " : doorDescription, sPublicKey);
                            showProgress("正在向服务器请求初始化");

                            break;
                        // Codes other than 0 and 260 fall through with no action.
                        case 260:
                            hideProgress();
                            ToastManager
                                    .showToastShort(
                                            ActiveActivity.this,
                                            "门禁现在不处于激活状态，请点击门禁上的激活按钮后重新激活");
                            break;
                    }
                    break;
                case 2:
                    switch (cmdResultCode) {
                        case 0:
                            if(result == null){
                                break;
                            }
                            // A successful group 2 reply has its string uploaded as the activation
                            // record content under activingId.
                            showProgress("激活成功，向服务器上传激活记录");
                            recordActived(activingId, deviceAddress, result == null ? "" : (String)result);
                            break;
                        // Any nonzero code ends the flow; for example, code 5 shows the error text
                        // with 5 appended.
                        default:
                            hideProgress();
                            ToastManager.showToastShort(
                                    ActiveActivity.this, "初始化错误" + cmdResultCode);
                            break;
                    }
                    break;
                case 14:// 获得时间回调
                    hideProgress();

                    if (cmdResultCode == 0) {
                        hideProgress();
                        // The lock reports seconds in an Integer. Multiplying by 1000L widens to
                        // long before the product, so 3,000,000 s becomes 3,000,000,000 ms instead
                        // of overflowing int.
                        int curTime = (Integer) result;
                        long mlsCurTime = curTime * 1000L;
                        mTvTime.setText("TIME:" + mlsCurTime + "--" + DateUtils.changeDate2StringDetail(new Date(mlsCurTime)));
                    } else if (16 == cmdResultCode) {
                        // 重新发送获取时间的命令
                        currTimeCmd(this.deviceAddress);
                    }
                    break;
                case 5:// 设置时间 回调
                case 3:
                case 4:
                case 6:
                    // Replies in these groups are AES-decrypted with the stored random key and
                    // then prefixed with their group and sub-code bytes. Example: a 16-byte
                    // plaintext gives an 18-byte array laid out as cmdzu, cmdz, then the 16 bytes.
                    byte[] redeResult = (byte[]) result;
                    try {
                        PrintUtil.printArray("resolveCmd...query.0.", redeResult);
                        PrintUtil.printArray("resolveCmd...query.1.", AccessConstants.aesRandomKey);
                        redeResult = AESUtil.decrypt(redeResult, AccessConstants.aesRandomKey);
                        byte[] tempArray = new byte[redeResult.length+2];
                        System.arraycopy(redeResult, 0, tempArray, 2, redeResult.length);
                        tempArray[0] = cmdzu;
                        tempArray[1] = cmdz;
                        PrintUtil.printArray("resolveCmd...query.2.", tempArray);
                        // 数据处理完后重复发送使用
                        for (int i = 0; i < queryMessageManager
                                .getDoorMessageList().size(); i++) {
                            byte cmd = queryMessageManager.getDoorMessageList().get(i)
                                    .getBody().getCmd();
                            if (cmdzu == cmd && (byte) i == cmdz) {
                                if (null == tempArray){
                                    continue;
                                }
                                String encryptedString = Base64.encodeToString(tempArray, 0);
                                AclinkMessage body = queryMessageManager.getDoorMessageList()
                                        .get(i).getBody();
                                if (null == body) {
                                    continue;
                                }
                                body.setEncrypted(encryptedString);
                                queryMessageManager.setHasChangedCount(queryMessageManager.getHasChangedCount()+1);
                            } else {
                                continue;
                            }
                        }
                        // Completion is reached when the cumulative changed count equals the list
                        // size. With three messages the progress dialog hides after the third
                        // matching reply; the success toast appears only for group 5.
                        if (queryMessageManager.getHasChangedCount() == queryMessageManager.getDoorMessageList().size()) {
                            if(cmdzu == 5) {
                                ToastManager.show(this, "设置成功");
                            }
                            hideProgress();
                        }
                    } catch (Exception e) {
                        // Any exception from decryption or matching ends the wait with a generic
                        // failure toast.
                        ELog.i(TAG, "readCmd....query.." + e.toString());
                        hideProgress();
                        ToastManager.showToastShort(ActiveActivity.this, "操作失败");
                    }
                    break;
                default:
                    break;
            }

        }else if(resultStatus == 1){
            // 重新发送查询消息
            CmdHelper.getInstance().sendQueryMsgToLock(ActiveActivity.this, queryMessageManager, queryMessageManager.getHasSendCount());
        }

    }
    // ====================================  网络回调 =============================================
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the id set when each request was built. It returns false only when the
        // activing, actived or time case meets a null request or response, and true otherwise,
        // including the early breaks.
        switch (request.getId()) {

            case REQUEST_AESUERKEY:
                if (null == response) {
                    break;
                }
                // The cast relies on REQUEST_AESUERKEY being set only on ListAesUserKeyRequest.
                ListAesUserKeyByUserResponse aesResponse = ((ListAesUserKeyRestResponse) response).getResponse();
                if (null == aesResponse) {
                    break;
                }
                List<AesUserKeyDTO> list = aesResponse.getAesUserKeys();
                if (null == list) {
                    break;
                }

                UserKey doorKey = new UserKey();
                ArrayList<KeyItem> items = new ArrayList<KeyItem>();
                for (int i = 0; i < list.size(); i++) {
                    String aclinkMacAddress = list.get(i).getHardwareId();
                    String base64AesKey = list.get(i).getSecret();
                    // Null key types and times become 0; entries lacking a hardware id or secret
                    // are skipped after these reads.
                    byte keyType = list.get(i).getKeyType() == null ? (byte) 0
                            : list.get(i).getKeyType();
                    long start = list.get(i).getCreateTimeMs() == null ? 0
                            : list.get(i).getCreateTimeMs();
                    long end = list.get(i).getExpireTimeMs() == null ? 0 : list
                            .get(i).getExpireTimeMs();

                    if (null == aclinkMacAddress) {
                        continue;
                    }
                    if (null == base64AesKey) {
                        continue;
                    }

                    KeyItem item = new KeyItem();
                    item.setMacAddress(aclinkMacAddress);
                    item.setKey(base64AesKey);
                    item.setKeyType(keyType);
                    item.setStartTimeMills(start);
                    item.setEndTimeMills(end);
                    items.add(item);
                }
                doorKey.setKeyItems(items);
                // The user id comes from the first server entry even if that entry was skipped. An
                // empty list gives 0, and an empty key list is still cached.
                long userId = list.size() > 0 ? list.get(0).getUserId() : 0;
                doorKey.setUserId(userId);
                CacheDoorKey.cacheDoorkey(this, doorKey);
                break;
            case REQUEST_ACTIVING:  // 向服务器请求初始化
                if(null==request){
                    hideProgress();
                    return false;
                }
                if (null == response) {
                    hideProgress();
                    return false;
                }
                showProgress("服务器请求成功，开始初始化");
                ActivingRestResponse activingRestResponse = (ActivingRestResponse) response;
                if(null==activingRestResponse){
                    break;
                }
                DoorMessage doorMessage = activingRestResponse.getResponse();
                if(null==doorMessage){
                    break;
                }
                // activingId is stored before the body checks, so the later group 2 reply is
                // recorded against this door id.
                activingId = doorMessage.getDoorId();   // 记录门禁门禁id
                AclinkMessage aclinkMessage = doorMessage.getBody();
                if(null==aclinkMessage){
                    break;
                }
                String encryptedString = aclinkMessage.getEncrypted();
                if(null==encryptedString){
                    break;
                }

                // 开始初始化
                CmdHelper.getInstance().sendCmd(deviceAddress,
                        2,
                        (byte) 0, Base64.decode(encryptedString, 0));
                // The Base64-decoded body is sent as group 2, and its reply is handled in the case
                // 2 branch of cmdReadResult.
                CmdHelper.getInstance().setCmdReadResultListener(ActiveActivity.this);
                break;
            case REQUEST_ACTIVED:   // 记录激活

                if(null==request){
                    hideProgress();
                    return false;
                }
                if (null == response) {
                    hideProgress();
                    return false;
                }
                // On success the keys are refreshed, RESULT_OK goes to a caller that used
                // actionActivityForResult, and finish is called without waiting for the key
                // request.
                hideProgress();
                Toast.makeText(ActiveActivity.this, "激活成功", Toast.LENGTH_SHORT).show();
                getAesUserKey();
                setResult(RESULT_OK, null);
                ActiveActivity.this.finish();
                break;
            case REQUEST_TIME:// 设置时间 回调
                // The setting-time dialog from verifyTime is hidden before any check, whatever the
                // outcome.
                hideProgress();
                if(null==request){
                    return false;
                }

                if (null == response) {
                    return false;
                }

                SyncTimerRestResponse syncTimerRestResponse = (SyncTimerRestResponse) response;
                if(null==syncTimerRestResponse.getResponse()){
                    break;
                }
                List<DoorMessage> message = syncTimerRestResponse.getResponse().getOutputs();
                // The send counter and list are stored even when the list is null or empty, so
                // later query replies match against the newest server output.
                queryMessageManager.setHasSendCount(0);
                queryMessageManager.setDoorMessageList(message);
                if(null==message){
                    break;
                }
                if(message.size()<=0){
                    break;
                }

                if(null!=deviceAddress){
                    String macAddress = queryMessageManager.getMacAddress();
                    // If the manager targets a lock other than the one this screen opened, the
                    // connection flag is cleared, and deviceAddress then switches to the manager's
                    // address.
                    if (!macAddress.equals(deviceAddress)) {
                        AccessConstants.isConnectDevice = false;
                    }
                }
                deviceAddress = queryMessageManager.getMacAddress();
                // 发送命令
                CmdHelper.getInstance().sendQueryMsgToLock(ActiveActivity.this, queryMessageManager, 0);
                CmdHelper.getInstance().setCmdReadResultListener(ActiveActivity.this);
                break;
            default:
                break;
        }
        return true;
    }
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // The dialog always hides. Only error 10001 on the activing request is handled here, with
        // a toast that the door was already activated, and returns true.
        hideProgress();
        if(request.getId()==REQUEST_ACTIVING){
            if(errorCode == 10001){
                ToastManager.showToastShort(ActiveActivity.this, "门禁已经被激活过了，您须删除以前的激活记录");
                return true;
            }
        }
        return false;
    }
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }
    // ====================================  广播回调 =============================================
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an address, arriving before deviceAddress is known, or meant for
            // another device are ignored.
            final String action = intent.getAction();
            final String address = intent.getStringExtra(BleConstants.EXTRA_ADDRESS);

            if (address != null && deviceAddress != null) {
                if (!address.equals(deviceAddress)) {
                    return;
                }
            } else {
                return;
            }

            // Each service discovery for this device sends the group 1 activation command; one
            // still waiting for this new link (the tap's) is not sent twice (CmdHelper.sendCmd).
            if (BleConstants.ACTION_SERVICES_DISCOVERED.equals(action)) {// 服务发现
                CmdHelper.getInstance().sendCmd(deviceAddress,
                        1,
                        (byte) 0, null);
                // Registered after each resend, so the group 1 reply reaches this screen's
                // cmdReadResult.
                CmdHelper.getInstance().setCmdReadResultListener(ActiveActivity.this);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with data is used. The location result carries an Address under
        // key_poi_info; the group result carries group_id (0 if absent) and group_name, and
        // curGroupId is updated even when the name is missing.
        super.onActivityResult(requestCode, resultCode, data);

        if(Activity.RESULT_OK != resultCode){
            return;
        }
        if(null==data){
            return;
        }
        if(1 == requestCode){   // 位置
            Address addressDTO = (Address) data.getSerializableExtra("key_poi_info");
            showAddress.setText(addressDTO.getAddress());
        }else if(REQUEST_GROUP == requestCode){   // 分组
            curGroupId = data.getLongExtra("group_id", 0); // 所属分组
            String groupName = data.getStringExtra("group_name");    // 分组名称
            if(null==groupName){
                return ;
            }
            showGroup.setText(groupName);

        }

    }
}
