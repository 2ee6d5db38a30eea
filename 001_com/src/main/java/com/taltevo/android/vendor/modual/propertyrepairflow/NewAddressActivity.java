/*
 * Collects a new repair address: the user picks a building, then optionally a doorplate under it,
 * and may add a note of up to 50 characters. The result is handed on through the default EventBus.
 * Each pick comes back through onActivityResult under its request code and updates fields that the
 * confirm menu item joins into one address string. For launch type 1, confirming posts the event
 * at once and also sends the address to the server as a history address; when that request
 * completes, the same event is posted again with refresh flags and the screen closes. For type 2
 * it posts the event and finishes right away. PM admins also get an organization community row,
 * whose id becomes the owner of the history address.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.vendor.modual.propertyrepairflow.common.ConstantPrFlow;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.EventAddressData;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.CreateTaskHistoryAddressRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListOrganizationCommunityByUserRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.pmtask.CreateTaskHistoryAddressCommand;
import com.taltevo.rest.pmtask.ListOrganizationCommunityByUserCommand;
import com.taltevo.rest.pmtask.ListOrganizationCommunityByUserResponse;
import com.taltevo.rest.pmtask.ListOrganizationCommunityByUserRestResponse;
import com.taltevo.rest.pmtask.PmTaskOwnerType;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class NewAddressActivity extends BaseFragmentActivity implements RestCallback{
    /**
     * Intent key for the launch type; parseArguments defaults it to 0, which matches neither the
     * type 1 nor the type 2 branch of confirm.
     */
    private static final String EXTRA_TYPE = "type";

    private TextView mTvOrganizationCommunity;
    private TextView mTvBuilding;
    private TextView mTvDoorplate;
    private EditText mEtNote;
    private TextView mLeftNum;

    private String mBuildingName;
    /**
     * -1 means no building has been chosen yet; the doorplate row and the confirm item both test
     * for this value before going on.
     */
    private long mBuildingId = -1;


    // 最终拼接结果：楼栋+门牌，如：**楼（栋）T12-01
    private String mBuildingWithDoorplateName;

    // 如：T12-01
    private String mDoorplateName;
    /**
     * 0 when no doorplate is chosen; it is reset to 0 whenever the building changes and is passed
     * to the doorplate chooser as the current selection.
     */
    private long mDoorplateId;

    /**
     * Request codes for chooser results are kept apart from the REST request ids below, which
     * onRestComplete switches on.
     */
    private static final int REQUEST_CODE_CHOOSE_BUILDING = 100;
    private static final int REQUEST_CODE_CHOOSE_DOORPLATE = 200;
    private static final int REQUEST_CODE_CHOOSE_ORGANIZATION_COMMUNITY = 300;
    private static final int CREATE_TASK_HISTORY_ADDRESS_REQUEST_ID = 1000;
    private static final int LIST_ORGANIZATION_COMMUNITY_BY_USER_REQUEST_ID = 1001;
    /**
     * The same pair of keys is read for both building and doorplate results in onActivityResult.
     */
    public static final String INTENT_BUILDING_NAME = "building_name";
    public static final String INTENT_BUILDING_ID = "building_id";

    /**
     * Set from the launch intent; only 1 and 2 change what confirm does.
     */
    private int mCurType;
    /**
     * Built anew on each confirm and read again in onRestComplete, so the history-address reply
     * updates and reposts the very object that confirm already posted.
     */
    private EventAddressData eventAddressData;
    private String mOrganizationName;
    /**
     * Starts at -1 but parseArguments always overwrites it with the current community id; admins
     * can replace it through the organization chooser.
     */
    long mOrganizationId = -1;

    /**
     * Started without a result request, so the caller learns the outcome only from the EventBus
     * post.
     */
    public static void actionActivity(Activity ac,int type) {
        Intent intent = new Intent(ac, NewAddressActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        ac.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        // Runs before initView so mCurType and mOrganizationId are set before any listener created
        // there can read them.
        parseArguments();
        initView();
    }

    private void parseArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            mCurType = intent.getIntExtra(EXTRA_TYPE, 0);
        }
        // Runs even when there is no intent, so the owner id always comes from the current
        // community.
        mOrganizationId = EntityHelper.getCurrentCommunityId();
    }

    private void initView() {
        mTvOrganizationCommunity = (TextView) findViewById(R.id.tv_organization_community);
        mTvBuilding = (TextView) findViewById(R.id.tv_building);
        mTvDoorplate = (TextView) findViewById(R.id.tv_doorplate);
        mEtNote = (EditText) findViewById(R.id.et_note);
        mLeftNum = (TextView) findViewById(R.id.tv_leftnum);
        LinearLayout organizationRlt =  (LinearLayout) findViewById(R.id.layout_organization_community);
        if(SceneHelper.isPmAdmin()) {
            // The lookup is keyed by the entity context id, and its reply only fills the label
            // text; it never changes mOrganizationId.
            listOrganizationCommunityByUser(EntityHelper.getEntityContextId());
            organizationRlt.setVisibility(View.VISIBLE);
            organizationRlt.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The current mOrganizationId is passed as the preselected entry, and the pick
                    // returns under REQUEST_CODE_CHOOSE_ORGANIZATION_COMMUNITY.
                    ChooseActivity.actionActivityForResultWithChoosen(NewAddressActivity.this, 0,
                            REQUEST_CODE_CHOOSE_ORGANIZATION_COMMUNITY, 11, mOrganizationId);
                }
            });
        }else {
            organizationRlt.setVisibility(View.GONE);
        }

        findViewById(R.id.layout_building).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The -1 sentinel is turned into 0 before it is handed to the chooser as the
                // current selection.
                ChooseActivity.actionActivityForResultWithChoosen(NewAddressActivity.this, 0, REQUEST_CODE_CHOOSE_BUILDING,
                        8, mBuildingId == -1 ? 0 : mBuildingId);
            }
        });
        findViewById(R.id.layout_doorplate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Doorplates are listed per building, so this row stays inert until a building has
                // been picked.
                if (-1 == mBuildingId) {
                    ToastManager.show(NewAddressActivity.this, "请先选择楼栋");
                    return;
                }
                ChooseActivity.actionActivityForResultWithCommunity(NewAddressActivity.this,
                        REQUEST_CODE_CHOOSE_DOORPLATE,
                        10, mBuildingName,mBuildingId,mDoorplateId);
            }
        });
        // Caps the note at 50 characters; the watcher below keeps the remaining-count label in
        // step with each edit.
        ValidatorUtil.lengthFilter(NewAddressActivity.this, mEtNote, 50, "最多输入50字符");
        mEtNote.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count comes from ValidatorUtil.getCharacterCount and is formatted together
                // with the fixed limit "50".
                mLeftNum.setText(getString(R.string.formater_text_limit,
                        String.valueOf(ValidatorUtil.getCharacterCount(s.toString())), "50"));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu mMenu) {
        getMenuInflater().inflate(R.menu.menu_confirm, mMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_confirm:
                if (mBuildingId == -1) {
                    ToastManager.show(this, "未指定范围");
                    // Returns false instead of reporting the item as handled, and nothing is
                    // posted.
                    return false;
                }
                String extra = mEtNote.getText().toString().trim();

                eventAddressData = new EventAddressData();
                // In the instead flow, the joined address is also stored in ConstantPrFlow's
                // static fields; newInsteadAddressExtra is only written when the note is
                // non-empty, so an earlier value survives an empty note.
                if (ConstantPrFlow.isInsteading || ConstantPrFlow.isInstead) {

                    if (!TextUtils.isEmpty(extra)) {
                        // Example: building "A", doorplate "T12-01" and note "east" give
                        // mBuildingWithDoorplateName "AT12-01" and the address "AT12-01-east".
                        ConstantPrFlow.newInsteadAddress = mBuildingWithDoorplateName + "-" + extra;
                    } else {
                        ConstantPrFlow.newInsteadAddress = mBuildingWithDoorplateName;
                    }

                    if (!TextUtils.isEmpty(extra)) {
                        ConstantPrFlow.newInsteadAddressExtra = extra;
                    }
                }
                eventAddressData.setNewAddress(true);
                if (!TextUtils.isEmpty(extra)) {
                    eventAddressData.setAddress(mBuildingWithDoorplateName + "-" + extra);//创建历史地址用拼接地址
                } else {
                    eventAddressData.setAddress(mBuildingWithDoorplateName);//创建历史地址用拼接地址
                }
                eventAddressData.setAddressId(mBuildingId);
                eventAddressData.setExtra(extra);
                if (mCurType == 1) {
                    eventAddressData.setType(1);
                    if (!TextUtils.isEmpty(extra)) {
                        // The first argument carries the note and the second does not, so the
                        // server gets both the full address and the plain building-with-doorplate
                        // name.
                        createTaskHistoryAddress(mBuildingWithDoorplateName + "-" + extra, mBuildingWithDoorplateName);
                    } else {
                        createTaskHistoryAddress(mBuildingWithDoorplateName, mBuildingWithDoorplateName);
                    }
                    // Posted before the server replies and without refresh or create set; the
                    // completion handler posts the same object again with both flags true.
                    EventBus.getDefault().post(eventAddressData);

                } else if (mCurType == 2) {
                    eventAddressData.setRefresh(false);
                    eventAddressData.setCreate(false);
                    eventAddressData.setType(2);
                    EventBus.getDefault().post(eventAddressData);
                    // Closes the address list screen through its static instance as well, so the
                    // user goes straight back past it.
                    if (ChooseAddressActivity.instance != null) {
                        ChooseAddressActivity.instance.finish();
                    }
                    finish();

                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        String extra = mEtNote.getText().toString().trim();
        // Exits silently only when neither a building nor a note has been entered; otherwise it
        // asks before discarding. A doorplate alone cannot exist, since picking it needs a
        // building first.
        if (TextUtils.isEmpty(mBuildingName) && TextUtils.isEmpty(extra)) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("是否取消编辑？")
                    .setNegativeButton("暂不取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).create().show();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so earlier picks stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_BUILDING:
                    mBuildingName = data.getStringExtra(INTENT_BUILDING_NAME);
                    mBuildingId = data.getLongExtra(INTENT_BUILDING_ID, -1);
                    mTvBuilding.setText(mBuildingName);

                    //选择楼栋后，最终的地址显示为楼栋地址
                    mBuildingWithDoorplateName = mBuildingName;
                    //选择楼栋后，要清空选择门牌
                    mDoorplateName = null;
                    mDoorplateId = 0;
                    mTvDoorplate.setText("");
                    break;
                case REQUEST_CODE_CHOOSE_DOORPLATE:
                    mDoorplateName = data.getStringExtra(INTENT_BUILDING_NAME);
                    mDoorplateId = data.getLongExtra(INTENT_BUILDING_ID, 0);
                    mTvDoorplate.setText(mDoorplateName);

                    //选择门牌时，期望最终拼接出来的地址类似于：**楼（栋）T12-01
                    //所以需要判断：如果选择了门牌，则栋+门牌=新的mBuildingWithDoorplateName
                    if(!TextUtils.isEmpty(mDoorplateName)) {
                        // An empty doorplate result leaves the joined name as the building name.
                        // Example: building "A" plus doorplate "T12-01" gives "AT12-01".
                        mBuildingWithDoorplateName = mBuildingName + mDoorplateName;
                    }
                    break;
                case REQUEST_CODE_CHOOSE_ORGANIZATION_COMMUNITY:
                    mOrganizationName = data.getStringExtra("community_name");
                    // Falls back to 0 when the chooser returns no id.
                    mOrganizationId = data.getLongExtra("community_id", 0);
                    mTvOrganizationCommunity.setText(mOrganizationName);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void createTaskHistoryAddress(String address, String buildingName){
        CreateTaskHistoryAddressCommand param = new CreateTaskHistoryAddressCommand();
        param.setOwnerId(mOrganizationId);
        // The history address is always owned by a community, with mOrganizationId as the owner.
        param.setOwnerType(PmTaskOwnerType.COMMUNITY.getCode());
        param.setAddress(address);//最终的地址显示
        param.setBuildingName(buildingName);//楼栋+门牌

        CreateTaskHistoryAddressRequest request = new CreateTaskHistoryAddressRequest(this, param);

        request.setRestCallback(this);
        request.setId(CREATE_TASK_HISTORY_ADDRESS_REQUEST_ID);
        // The reply arrives in onRestComplete, where CREATE_TASK_HISTORY_ADDRESS_REQUEST_ID
        // selects the branch.
        executeRequest(request.call());
    }
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch(request.getId()){
            case CREATE_TASK_HISTORY_ADDRESS_REQUEST_ID:
                // Only reached from type 1 confirms, since only that branch sends this request;
                // the screen closes here rather than on confirm.
                eventAddressData.setRefresh(true);
                eventAddressData.setCreate(true);
                EventBus.getDefault().post(eventAddressData);
                if (ChooseAddressActivity.instance != null) {
                    ChooseAddressActivity.instance.finish();
                }
                finish();
                break;
            case LIST_ORGANIZATION_COMMUNITY_BY_USER_REQUEST_ID:
                // The cast relies on this id only ever being set on the community-list request.
                ListOrganizationCommunityByUserResponse resp = ((ListOrganizationCommunityByUserRestResponse) response).getResponse();
                if (resp == null) {
                    break;
                }
                if (CollectionUtils.isNotEmpty(resp.getCommunities())) {
                    List<CommunityDTO> communities = resp.getCommunities();
                    ((TextView) findViewById(R.id.tv_organization_community)).setText(communities.get(0).getAliasName());
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Returning false leaves errors to the base handling; the screen stays open, and for type
        // 1 the event has already been posted once.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * The id given here becomes the command's organizationId; the caller passes the entity context
     * id.
     */
    private void listOrganizationCommunityByUser(Long organizationId) {
        ListOrganizationCommunityByUserCommand command = new ListOrganizationCommunityByUserCommand();
        command.setOrganizationId(organizationId);
        ListOrganizationCommunityByUserRequest request = new ListOrganizationCommunityByUserRequest(NewAddressActivity.this, command);
        request.setId(LIST_ORGANIZATION_COMMUNITY_BY_USER_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
}
