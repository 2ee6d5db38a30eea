/*
 * Shows one pick list for the property-repair flow: a community, a department, a person to assign,
 * a service type or category, a building, a doorplate, a substitute community or a project. The
 * int mode from the launch intent sets the title, the GroupAdapter row style, whether the confirm
 * menu shows, and where rows come from. Some modes parse JSON passed in the intent, and the rest
 * send a REST request whose id routes the reply through onRestComplete into mDataList. A tap
 * either lists the item's children on this screen by switching the mode and calling loadData
 * again, or acts on the item, or returns its id and name through setResult. Static fields of
 * ConstantPrFlow carry the task, the owner and the substitute community across screens.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.propertyrepair.TaskManageActivity;
import com.taltevo.android.rest.community.ListCommunitiesBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.propertyrepairflow.adapter.GroupAdapter;
import com.taltevo.android.vendor.modual.propertyrepairflow.common.ConstantPrFlow;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.ChooseOrganizationOwnerDTO;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.ChooseType;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.AssignTaskRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.GetPrivilegesRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListAllChildrenOrganizationsRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListApartmentByBuildingNameRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListOperatePersonnelsRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListOrganizationCommunityByUserRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListPmBuildingRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListTaskCategoriesRequest;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.address.ListApartmentByBuildingNameCommand;
import com.taltevo.rest.address.ListCommunityApartmentsByBuildingNameRestResponse;
import com.taltevo.rest.category.CategoryDTO;
import com.taltevo.rest.community.BuildingDTO;
import com.taltevo.rest.community.ListBuildingCommand;
import com.taltevo.rest.community.ListBuildingCommandResponse;
import com.taltevo.rest.community.ListBuildingsRestResponse;
import com.taltevo.rest.organization.ListAllChildrenOrganizationsCommand;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationGroupType;
import com.taltevo.rest.organization.OrganizationMemberDTO;
import com.taltevo.rest.organization.admin.OrgListAllChildrenOrganizationsRestResponse;
import com.taltevo.rest.organization.pm.OrganizationOwnerAddressDTO;
import com.taltevo.rest.pmtask.AssignTaskCommand;
import com.taltevo.rest.pmtask.GetPrivilegesCommand;
import com.taltevo.rest.pmtask.GetPrivilegesRestResponse;
import com.taltevo.rest.pmtask.ListAuthorizationCommunityByUserResponse;
import com.taltevo.rest.pmtask.ListAuthorizationCommunityByUserRestResponse;
import com.taltevo.rest.pmtask.ListOperatePersonnelsCommand;
import com.taltevo.rest.pmtask.ListOperatePersonnelsRestResponse;
import com.taltevo.rest.pmtask.ListOrganizationCommunityByUserCommand;
import com.taltevo.rest.pmtask.ListOrganizationCommunityByUserRestResponse;
import com.taltevo.rest.pmtask.ListTaskCategoriesCommand;
import com.taltevo.rest.pmtask.ListTaskCategoriesRestResponse;
import com.taltevo.rest.pmtask.PmTaskOperateType;
import com.taltevo.rest.pmtask.PmTaskPrivilege;
import com.taltevo.rest.ui.community.CommunityListCommunitiesBySceneRestResponse;
import com.taltevo.rest.ui.organization.ListCommunitiesBySceneCommand;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The activity is its own REST callback and scroll listener, so every reply, state change and
 * scroll event comes back into the one shared mDataList and mUiSceneView.
 */
public class ChooseActivity extends BaseFragmentActivity implements RestCallback,AbsListView.OnScrollListener{

    private static final String TAG = ChooseActivity.class.getName();

    private ListView mListView;
    GroupAdapter mAdapter;
    /**
     * Null asks for the first page of buildings; it is replaced by the next anchor of each
     * non-empty building reply and sent by the following loadBuilding call.
     */
    private Long mNextPageAnchor;
    /**
     * Both come from the intent and default to 0; a task category id of 0 is left out of the
     * category queries.
     */
    private long mCommunityId,mTaskCategoryId;
    /**
     * Backs mAdapter; every loader or reply clears it or appends to it and then notifies the
     * adapter, so the two must never be given different lists.
     */
    ArrayList<ChooseType> mDataList;
    private RelativeLayout mLayoutContent;
    private FrameLayout mTopLayout;

    private UiSceneView mUiSceneView;

    private LoadingFooter mLoadingFooter;
    /**
     * True only between a touch-driven scroll start and the idle state, so onScroll pages only
     * after the user has dragged the list.
     */
    private boolean isUserOperation;// 是否是用户操作

    /**
     * Request ids, matched in the switch of onRestComplete; being final ints set to constants,
     * they are legal case labels.
     */
    public final int REQUEST_COMMUNITIES = 0;
    public final int REQUEST_ORGANIZATION = 1;
    public final int REQUEST_PERSONS = 2;
    public final int REQUEST_CHOOSE_PERSONS = 3;
    public final int REQUEST_SERVICE_TYPE = 4;
    public final int REQUEST_CATEGORY = 5;
    public final int REQUEST_PRIVILEGE = 6;
    public final int REQUEST_BUILDINGS = 7;
    public final int REQUEST_DOORPLATE = 8;
    public final int LIST_ORGANIZATION_COMMUNITY_BY_USER_REQUEST_ID = 9;

    /**
     * Screen modes passed in by callers; 9 and 10 are out of numeric order, but all values are
     * distinct.
     */
    public static final int TYPE_COMMUNITIES = 0;
    public static final int TYPE_ASSIGN = 1;
    public static final int TYPE_ASSIGN_NO_LOAD = 2;
    public static final int TYPE_PERSON = 3;
    public static final int TYPE_SERVICE_TYPE = 4;
    public static final int TYPE_CATEGORY = 5;
    public static final int TYPE_DOORPLATE = 6;
    public static final int TYPE_CATEGORY_CHILDREN = 7;
    public static final int TYPE_RANGE = 8;
    public static final int TYPE_CHOOSE_DOORPLATE = 10;
    public static final int TYPE_INSTEAD_COMMUNITY = 9;
    public static final int TYPE_CHOOSE_ORGANIZATION_COMMUNITY = 11;

    private static final String INTENT_TYPE = "intent_type";
    private static final String INTENT_CHOOSEN_ID = "intent_choosen_id";
    private static final String INTENT_DATA = "intent_data";
    private static final String INTENT_ID = "intent_id";
    private static final String INTENT_COMMUNITY_ID = "community_id";
    private static final String INTENT_COMMUNITY_NAME = "community_name";
    private static final String INTENT_TASK_CATEGORY_ID = "task_category_id";

    /**
     * Can change while the screen is open: a drill-down turns TYPE_CATEGORY into
     * TYPE_CATEGORY_CHILDREN and TYPE_ASSIGN into TYPE_ASSIGN_NO_LOAD.
     */
    int mType;
    /**
     * JSON of the node whose children the local modes list; a drill-down replaces it with the
     * tapped item's object.
     */
    String mIntentData;
    private String mCommunityName;
    long mIntentId;
    /**
     * Id of the caller's current choice, 0 when not passed; rows whose id equals it are shown as
     * checked.
     */
    private long mLastChoosenTypeId;

    /**
     * Starts the screen without waiting for a result; the context must be an Activity, because it
     * is cast to one for the transition animation.
     */
    public static void actionActivity(Context context, long taskCategoryId, int type,String data){
        Intent intent = new Intent(context, ChooseActivity.class);
        intent.putExtra(INTENT_TASK_CATEGORY_ID,taskCategoryId);
        intent.putExtra(INTENT_TYPE,type);
        intent.putExtra(INTENT_DATA, data);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter,
                R.anim.activity_open_exit);
    }
    /**
     * Passes a community name and id, which TYPE_PERSON sends as the owner type and owner id when
     * it lists personnel.
     */
    public static void actionActivity(Context context, int type,String communityName,long communityId){
        Intent intent = new Intent(context, ChooseActivity.class);
        intent.putExtra(INTENT_TYPE,type);
        intent.putExtra(INTENT_COMMUNITY_NAME, communityName);
        intent.putExtra(INTENT_COMMUNITY_ID, communityId);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_open_enter,
                R.anim.activity_open_exit );
    }
    /**
     * For a result, so the caller receives the chosen row in onActivityResult; choosenId
     * pre-checks the matching row.
     */
    public static void actionActivityForResultWithCommunity(Activity activity, int requestCode, int type, String communityName, long communityId, long choosenId){
        Intent intent = new Intent(activity, ChooseActivity.class);
        intent.putExtra(INTENT_TYPE,type);
        intent.putExtra(INTENT_COMMUNITY_NAME, communityName);
        intent.putExtra(INTENT_COMMUNITY_ID, communityId);
        intent.putExtra(INTENT_CHOOSEN_ID, choosenId);
        activity.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }
    /**
     * Like the community variant, but it carries a task category id that loadServiceType and
     * loadCategory add to their queries.
     */
    public static void actionActivityForResultWithChoosen(Activity activity,long taskCategoryId, int requestCode, int type, long choosenId){
        Intent intent = new Intent(activity, ChooseActivity.class);
        intent.putExtra(INTENT_TASK_CATEGORY_ID,taskCategoryId);
        intent.putExtra(INTENT_TYPE,type);
        intent.putExtra(INTENT_CHOOSEN_ID, choosenId);
        activity.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * The id is sent by TYPE_CATEGORY as the parent id of the categories it lists.
     */
    public static void actionActivityForResult(Activity activity,long taskCategoryId, int requestCode, int type, long id){
        Intent intent = new Intent(activity, ChooseActivity.class);
        intent.putExtra(INTENT_TASK_CATEGORY_ID,taskCategoryId);
        intent.putExtra(INTENT_TYPE,type);
        intent.putExtra(INTENT_ID, id);
        activity.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter,
                R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Arguments are parsed first because the title, initView and loadData all read mType;
        // initView has to run before loadData, which fills mDataList and updates mUiSceneView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_community);
        parseArguments();

        // A mode not listed here keeps the activity's default title.
        if (mType == TYPE_COMMUNITIES) {
            setTitle("选择小区");
        } else if (mType == TYPE_ASSIGN) {
            setTitle("选择部门");
        }else if (mType == TYPE_ASSIGN_NO_LOAD) {
            setTitle("选择部门");
        }else if (mType == TYPE_PERSON) {
            setTitle("选择人员");
        }else if (mType == TYPE_SERVICE_TYPE) {
            setTitle("服务类型");
        }else if (mType == TYPE_CATEGORY) {
            setTitle("所属分类");
        }else if (mType == TYPE_CATEGORY_CHILDREN) {
            setTitle("所属分类");
        }else if(mType == TYPE_DOORPLATE){
            setTitle("楼栋门牌");
        }else if(mType == TYPE_RANGE){
            setTitle("地点选择");
        }else if (mType == TYPE_CHOOSE_DOORPLATE) {
            setTitle("地点选择");
        }else if (mType == TYPE_INSTEAD_COMMUNITY) {
            setTitle("请选择代发项目");
        }else if (mType == TYPE_CHOOSE_ORGANIZATION_COMMUNITY) {
            setTitle("项目");
        }
        initView();

        loadData();

        // Rebuilds the menu so the confirm item shown follows the parsed mode.
        invalidateOptionsMenu();
    }

    private void initView(){

        mListView = (ListView)findViewById(R.id.listView);

        // The adapter gets the same list object that loaders later fill.
        mDataList = new ArrayList<ChooseType>();
        mAdapter = new GroupAdapter(this,mDataList);

        // Only the two paging modes get a footer and scroll listener; elsewhere mLoadingFooter
        // stays null, and onRestStateChanged and onScroll return early for those modes.
        if (mType == TYPE_RANGE || mType == TYPE_CHOOSE_ORGANIZATION_COMMUNITY){
            mLoadingFooter = new LoadingFooter(this);
            // The footer is added before setAdapter because older Android releases reject footers
            // added after an adapter is set; false makes it unselectable.
            mListView.addFooterView(mLoadingFooter.getView(), null, false);
            mListView.setOnScrollListener(this);
        }

        mListView.setAdapter(mAdapter);

        // Only the person list uses a count-and-check row; department, community and substitute
        // lists drop both the check and the arrow.
        if(mType == TYPE_PERSON) {
            mAdapter.setType(GroupAdapter.TYPE_WITH_NUM_CHECK);
        }else if (mType == TYPE_ASSIGN_NO_LOAD) {
            mAdapter.setType(GroupAdapter.TYPE_NO_CHECK_NO_ARROW);
        }else if (mType == TYPE_ASSIGN) {
            mAdapter.setType(GroupAdapter.TYPE_NO_CHECK_NO_ARROW);
        }else if(mType == TYPE_COMMUNITIES) {
            mAdapter.setType(GroupAdapter.TYPE_NO_CHECK_NO_ARROW);
        }else if(mType == TYPE_INSTEAD_COMMUNITY) {
            mAdapter.setType(GroupAdapter.TYPE_NO_CHECK_NO_ARROW);
        }else if(mType == TYPE_SERVICE_TYPE) {
            mAdapter.setType(GroupAdapter.TYPE_NO_ARROW);
        }else if(mType == TYPE_CATEGORY) {
            mAdapter.setType(GroupAdapter.TYPE_NO_ARROW);
        }else if(mType == TYPE_CATEGORY_CHILDREN) {
            mAdapter.setType(GroupAdapter.TYPE_NO_ARROW);
        }else if(mType == TYPE_DOORPLATE){
            mAdapter.setType(GroupAdapter.TYPE_NO_ARROW);
        }else if(mType == TYPE_RANGE){
            mAdapter.setType(GroupAdapter.TYPE_NO_ARROW);
        }else if(mType == TYPE_CHOOSE_DOORPLATE){
            mAdapter.setType(GroupAdapter.TYPE_NO_ARROW);
        }else if (mType == TYPE_CHOOSE_ORGANIZATION_COMMUNITY) {
            mAdapter.setType(GroupAdapter.TYPE_NO_ARROW);
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows that the adapter returns as ChooseType are handled.
                if(mAdapter.getItem(position) instanceof ChooseType){
                    ChooseType item = mAdapter.getItem(position);
                    // Service-type rows never drill down, even with children; they are returned
                    // like leaves.
                    if(item.isHaveChildren() && mType != TYPE_SERVICE_TYPE){
                        if(mType == TYPE_CATEGORY) {
                            // A category item opens a deeper level: the same screen lists the
                            // children of the item's category.
                            mType = TYPE_CATEGORY_CHILDREN;
                            mIntentData = GsonHelper.toJson(item.getObject());
                            loadData();
                        } else if (mType == TYPE_ASSIGN || mType == TYPE_ASSIGN_NO_LOAD) {
                            // A department with children lists its sub-departments on this screen.
                            mType = TYPE_ASSIGN_NO_LOAD;
                            mIntentData = GsonHelper.toJson(item.getObject());
                            loadData();
                        }
                    }else {
                        if (mType == TYPE_COMMUNITIES) {
                            // The task screens of a community need the user's task privileges.
                            loadPrivilege(item.getId(), item.getType());
                        } else if (mType == TYPE_PERSON) {
                            // Single choice; the confirm menu assigns the task to it.
                            for (ChooseType type : mDataList) {
                                // Reference equality checks exactly the tapped row and clears
                                // every other one.
                                type.setChoosen(type == item);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (mType == TYPE_INSTEAD_COMMUNITY) {
                            // The id is kept in a static, so loadBuilding and loadDoorplate on
                            // later screens can use it as the community in substitute mode.
                            ConstantPrFlow.insteadOwnId = item.getId();
                            ChooseContactsActivity.actionActivity(ChooseActivity.this, item.getId());
                        } else if (mType == TYPE_SERVICE_TYPE || mType == TYPE_CATEGORY || mType == TYPE_CATEGORY_CHILDREN
                                || mType == TYPE_ASSIGN || mType == TYPE_ASSIGN_NO_LOAD) {
                            // Departments, service types and categories all come back under the
                            // same three keys; the caller tells them apart by its request code.
                            Intent i = new Intent();
                            i.putExtra("type_name", item.getType());
                            i.putExtra("type_id", item.getId());
                            i.putExtra("type_is_have_children", item.isHaveChildren());
                            setResult(RESULT_OK, i);
                            finish();
                        } else if (mType == TYPE_RANGE || mType == TYPE_DOORPLATE || mType == TYPE_CHOOSE_DOORPLATE) {
                            // A building (range) or a doorplate, returned under the same keys.
                            Intent i = new Intent();
                            i.putExtra("building_name", item.getType());
                            i.putExtra("building_id", item.getId());
                            setResult(RESULT_OK, i);
                            finish();
                        }else if (mType == TYPE_CHOOSE_ORGANIZATION_COMMUNITY){
                            // The row is marked checked just before the screen closes with the
                            // community's alias name and id.
                            mAdapter.getItem(position).setChoosen(true);
                            Intent i = new Intent();
                            i.putExtra("community_name", mAdapter.getItem(position).getType());
                            i.putExtra("community_id", mAdapter.getItem(position).getId());
                            setResult(RESULT_OK,i);
                            finish();
                        }
                    }
                }
            }
        });

        mLayoutContent = (RelativeLayout)findViewById(R.id.layout_content);
        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        // The status view sits above the list in the top layout; it starts in the success state,
        // so an empty list shows until a load begins, and retry on failure is off.
        mUiSceneView = new UiSceneView(this, mLayoutContent);
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setRetryOnFailEnable(false);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        mTopLayout.addView(mUiSceneView.getView());

    }
    private void parseArguments() {
        // Without extras every field keeps its default, so mType stays 0, which is
        // TYPE_COMMUNITIES.
        Bundle bd = getIntent().getExtras();
        if (bd == null)
            return;
        mType = bd.getInt(INTENT_TYPE,TYPE_COMMUNITIES);
        Log.d("aaa",mType+"");
        mIntentData = bd.getString(INTENT_DATA);
        mIntentId = bd.getLong(INTENT_ID,0);
        mLastChoosenTypeId = bd.getLong(INTENT_CHOOSEN_ID,0);
        mCommunityName = bd.getString(INTENT_COMMUNITY_NAME);
        mCommunityId = bd.getLong(INTENT_COMMUNITY_ID,0);
        mTaskCategoryId = bd.getLong(INTENT_TASK_CATEGORY_ID,0);
    }

    //////////////////////////////////////////////////////////////////////////
    //////// load data
    //////////////////////////////////////////////////////////////////////////
    public void loadData() {
        // Clearing first means every mode starts from an empty list; the four local modes below
        // fill it at once from mIntentData, while the others send a request and fill it in
        // onRestComplete.
        mDataList.clear();
        // Lists the sub-departments of the node passed as JSON; a null node, a null children list
        // or an empty one leaves the list empty.
        if(mType == TYPE_ASSIGN_NO_LOAD){
            OrganizationDTO dto = GsonHelper.fromJson(mIntentData, OrganizationDTO.class);
            if (dto == null){
                return;
            }
            List<OrganizationDTO> dtos = dto.getChildrens();
            if (dtos == null){
                return;
            }
            if (dtos.size() <= 0){
                return;
            }
            for (int i = 0;i < dtos.size();i++){
                OrganizationDTO tempDto = dtos.get(i);
                ChooseType chooseType = new ChooseType();
                chooseType.setId(tempDto.getId() == null ? 0 : tempDto.getId());
                chooseType.setType(tempDto.getName());
                if (tempDto.getChildrens() == null){
                    chooseType.setHaveChildren(false);
                } else if (tempDto.getChildrens().size() > 0){
                    chooseType.setHaveChildren(true);
                    // Only nodes that have children keep their DTO, because a tap serializes it as
                    // the next level's mIntentData.
                    chooseType.setObject(tempDto);
                } else {
                    chooseType.setHaveChildren(false);
                }
                mDataList.add(chooseType);
            }
            mAdapter.notifyDataSetChanged();
        }else if (mType == TYPE_DOORPLATE){
            if (mIntentData == null){
                return;
            }
            ChooseOrganizationOwnerDTO sDto = GsonHelper.fromJson(mIntentData, ChooseOrganizationOwnerDTO.class);
            if (sDto == null){
                return;
            }
            if (sDto.getDto() == null){
                return;
            }
            // The preselected doorplate is the chooseId carried inside the same JSON, not the
            // intent's choosen id.
            List<OrganizationOwnerAddressDTO> dtos = sDto.getDto().getAddresses();
            for (int i = 0; i < dtos.size(); i++) {
                OrganizationOwnerAddressDTO dto = dtos.get(i);
                ChooseType chooseType = new ChooseType();
                chooseType.setId(dto.getAddressId() == null ? 0 : dto.getAddressId());
                chooseType.setType(dto.getAddress());
                if (dto.getAddressId() == null){
                    chooseType.setChoosen(false);
                } else if (dto.getAddressId().longValue() == sDto.getChooseId()) {
                    chooseType.setChoosen(true);
                } else {
                    chooseType.setChoosen(false);
                }
                mDataList.add(chooseType);
            }
            mAdapter.notifyDataSetChanged();
        }else if (mType == TYPE_CATEGORY_CHILDREN){
            if (mIntentData == null){
                return;
            }
            CategoryDTO cDto = GsonHelper.fromJson(mIntentData, CategoryDTO.class);
            List<CategoryDTO> dtos = cDto.getChildrens();
            if (dtos == null){
                return;
            }
            for (int i = 0;i < dtos.size();i++){
                CategoryDTO dto = dtos.get(i);
                long id;
                id = dto.getId() == null ? 0 : dto.getId();
                ChooseType chooseType = new ChooseType();
                chooseType.setId(id);
                chooseType.setType(dto.getName());
                List<CategoryDTO> temDtos = dtos.get(i).getChildrens();
                if (temDtos == null){
                    chooseType.setHaveChildren(false);
                } else if (temDtos.size() > 0){
                    chooseType.setHaveChildren(true);
                } else {
                    chooseType.setHaveChildren(false);
                }

                // Only a matching leaf is pre-checked and keeps its DTO; for example, with last id
                // 12 a row 12 without children is checked, while a row 12 with children is shown
                // unchecked.
                if (id != mLastChoosenTypeId){
                    chooseType.setChoosen(false);
                } else {
                    if (!chooseType.isHaveChildren()) {
                        chooseType.setChoosen(true);
                        chooseType.setObject(dto);
                    } else {
                        chooseType.setChoosen(false);
                    }
                }
                mDataList.add(chooseType);
            }
            mAdapter.notifyDataSetChanged();
        }else if (mType == TYPE_INSTEAD_COMMUNITY){
            if (mIntentData == null){
                return;
            }
            ListAuthorizationCommunityByUserRestResponse response =
                    GsonHelper.fromJson(mIntentData, ListAuthorizationCommunityByUserRestResponse.class);
            ListAuthorizationCommunityByUserResponse result = response.getResponse();
            if (result == null) {
                return;
            }
            if (result.getCommunities() == null){
                return;
            }
            List<CommunityDTO> dtos = result.getCommunities();
            for (int i = 0;i < dtos.size();i++){
                CommunityDTO dto = dtos.get(i);
                ChooseType chooseType = new ChooseType();
                chooseType.setId(dto.getId() == null ? 0 : dto.getId());
                chooseType.setType(dto.getName());
                if (dto.getId() == null){
                    chooseType.setChoosen(false);
                }else if (dto.getId() == mLastChoosenTypeId){
                    chooseType.setChoosen(true);
                } else {
                    chooseType.setChoosen(false);
                }
                mDataList.add(chooseType);
            }
            mAdapter.notifyDataSetChanged();
        }else {
            // Without a connection no request is sent and the status view shows network
            // unavailable.
            if(TaltevoApp.getNetHelper().isConnected()) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                if(mType == TYPE_COMMUNITIES){
                    loadCommunities();
                }else if(mType == TYPE_ASSIGN){
                    loadAssignOrganization();
                }else if(mType == TYPE_PERSON){
                    // The community name is sent as the owner type and the community id as the
                    // owner id.
                    loadAssignPerson(mCommunityName,mCommunityId);
                }else if(mType == TYPE_SERVICE_TYPE){
                    loadServiceType();
                }else if(mType == TYPE_CATEGORY){
                    loadCategory(mIntentId);
                }else if(mType == TYPE_RANGE){
                    loadBuilding();
                }else if (mType == TYPE_CHOOSE_DOORPLATE){
                    loadDoorplate(mCommunityName);
                }else if (mType == TYPE_CHOOSE_ORGANIZATION_COMMUNITY){
                    // The current entity context id is sent as the organization id.
                    Long userId = EntityHelper.getEntityContextId();
                    listOrganizationCommunityByUser(userId);
                }
            }else {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
            }
        }
    }

    public UserCurrentEntityType getCurrent(Entity entity){
        // Maps the entity's type code to the enum through fromCode and returns whatever that
        // gives.
        UserCurrentEntityType currentEntityType = UserCurrentEntityType.fromCode(entity.getEntityType());

        return currentEntityType;
    }

    private void loadCommunities(){
        // Every loader sets a request id and this activity as callback before executing, so the
        // reply reaches the matching case of onRestComplete.
        ListCommunitiesBySceneCommand cmd = new ListCommunitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());

        ListCommunitiesBySceneRequest request = new ListCommunitiesBySceneRequest(this, cmd);
        request.setId(REQUEST_COMMUNITIES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadAssignOrganization(){

        // Asks for the tree under the current organization context, limited to department groups;
        // the reply's root menu is then listed one level deep.
        ListAllChildrenOrganizationsCommand cmd = new ListAllChildrenOrganizationsCommand();
        cmd.setId(EntityHelper.getEntityContextId());
        ArrayList<String > arrayList = new ArrayList<String >();
        arrayList.add(OrganizationGroupType.DEPARTMENT.getCode());
        cmd.setGroupTypes(arrayList);

        ListAllChildrenOrganizationsRequest request = new ListAllChildrenOrganizationsRequest(this, cmd);
        request.setId(REQUEST_ORGANIZATION);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadAssignPerson(String ownerType ,long ownerId){
        ListOperatePersonnelsCommand cmd = new ListOperatePersonnelsCommand();
        // Members able to handle repair tasks for the given owner, under the current organization.
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setOperateType(PmTaskOperateType.REPAIR.getCode());
        ListOperatePersonnelsRequest request = new ListOperatePersonnelsRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_PERSONS);
        executeRequest(request.call());
    }

    private void choosePerson(long targetId,long taskId){
        // The owner and the task come from ConstantPrFlow statics set before this screen opened;
        // targetId is the checked member's target id.
        AssignTaskCommand cmd = new AssignTaskCommand();
        cmd.setOwnerId(ConstantPrFlow.chooseOwerId);
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setId(taskId);

        cmd.setOwnerType(ConstantPrFlow.chooseOwnerType);

        cmd.setTargetId(targetId);

        AssignTaskRequest request = new AssignTaskRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_CHOOSE_PERSONS);
        executeRequest(request.call());
    }

    private void loadServiceType(){
        ListTaskCategoriesCommand cmd = new ListTaskCategoriesCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        // The task category id is only sent when one was passed, since 0 means none.
        if (mTaskCategoryId != 0){
            cmd.setTaskCategoryId(mTaskCategoryId);
        }
        ListTaskCategoriesRequest request = new ListTaskCategoriesRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_SERVICE_TYPE);
        executeRequest(request.call());
    }

    private void loadCategory(long id){
        ListTaskCategoriesCommand cmd = new ListTaskCategoriesCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        // The parent id comes from INTENT_ID, so a caller can start the category tree at any
        // level.
        cmd.setParentId(id);
        if (mTaskCategoryId != 0){
            cmd.setTaskCategoryId(mTaskCategoryId);
        }
        ListTaskCategoriesRequest request = new ListTaskCategoriesRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_CATEGORY);
        executeRequest(request.call());
    }

    final void loadPrivilege(long id,String name){
        GetPrivilegesCommand cmd = new GetPrivilegesCommand();
        // The community id and name are also stored on the request itself, so onRestComplete can
        // read them back to open the task screen for that community.
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setCommunityId(id);
        GetPrivilegesRequest request = new GetPrivilegesRequest(this, cmd);
        request.setId(REQUEST_PRIVILEGE);
        request.setCommunityId(id);
        request.setCommunityName(name);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadBuilding() {
        ListBuildingCommand cmd = new ListBuildingCommand();
        // Community choice: an active substitute posting or substitute mode uses insteadOwnId, and
        // the normal case uses the current community.
        if (ConstantPrFlow.isInsteading){
            cmd.setCommunityId(ConstantPrFlow.insteadOwnId);
        } else {
            if (!ConstantPrFlow.isInstead){
                cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
            } else {
                cmd.setCommunityId(ConstantPrFlow.insteadOwnId);
            }
        }
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        // mNextPageAnchor is null on the first call, which the reply handler reads back to decide
        // between replacing and appending.
        cmd.setPageAnchor(mNextPageAnchor);
        ListPmBuildingRequest request = new ListPmBuildingRequest(this, cmd);
        request.setId(REQUEST_BUILDINGS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadDoorplate(String buildingName) {
        ListApartmentByBuildingNameCommand cmd;
        cmd = new ListApartmentByBuildingNameCommand();
        // Same community choice as loadBuilding; the doorplates are listed by building name, which
        // arrives as mCommunityName.
        if (ConstantPrFlow.isInsteading){
            cmd.setCommunityId(ConstantPrFlow.insteadOwnId);
        } else {
            if (!ConstantPrFlow.isInstead){
                cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
            } else {
                cmd.setCommunityId(ConstantPrFlow.insteadOwnId);
            }
        }
        cmd.setBuildingName(buildingName);
        ListApartmentByBuildingNameRequest request = new ListApartmentByBuildingNameRequest(this, cmd);
        request.setId(REQUEST_DOORPLATE);
        request.setRestCallback(this);
        // This request is marked to ignore history and is queued straight through
        // RestRequestManager instead of executeRequest.
        Request call = request.call() == null ? null : request.call().setIgnoreHistory(true);
        RestRequestManager.addRequest(call, this);
    }

    private void listOrganizationCommunityByUser(Long organizationId) {
        ListOrganizationCommunityByUserCommand cmd = new ListOrganizationCommunityByUserCommand();
        // Sends the given id as the organization id to list the projects of that organization.
        cmd.setOrganizationId(organizationId);
        ListOrganizationCommunityByUserRequest request = new ListOrganizationCommunityByUserRequest(this, cmd);
        request.setId(LIST_ORGANIZATION_COMMUNITY_BY_USER_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm item is visible only for the person list, where a row is checked first and
        // then confirmed; a mode not listed falls back to the base menu handling.
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        MenuItem item = menu.findItem(R.id.menu_confirm);
        if(mType == TYPE_PERSON){
            item.setVisible(true);
        }else if(mType == TYPE_ASSIGN_NO_LOAD){
            item.setVisible(false);
        }else if (mType == TYPE_ASSIGN) {
            item.setVisible(false);
        }else if(mType == TYPE_COMMUNITIES) {
            item.setVisible(false);
        }else if(mType == TYPE_SERVICE_TYPE) {
            item.setVisible(false);
        }else if(mType == TYPE_CATEGORY) {
            item.setVisible(false);
        }else if (mType == TYPE_DOORPLATE) {
            item.setVisible(false);
        }else if (mType == TYPE_CATEGORY_CHILDREN) {
            item.setVisible(false);
        }else if (mType == TYPE_RANGE){
            item.setVisible(false);
        }else if (mType == TYPE_INSTEAD_COMMUNITY){
            item.setVisible(false);
        }else if (mType == TYPE_CHOOSE_DOORPLATE){
            item.setVisible(false);
        }else if (mType == TYPE_CHOOSE_ORGANIZATION_COMMUNITY) {
            item.setVisible(false);
        }else {
            return super.onCreateOptionsMenu(menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        if(item.getItemId() == R.id.menu_confirm){
            // Only the first checked row is assigned; with none checked, the tap does nothing but
            // is still consumed.
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).isChoosen()) {
                    choosePerson(mDataList.get(i).getId(),ConstantPrFlow.chooseTaskId);
                    break;
                }
            }

            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // A missing request or response returns false without touching the list or the status
        // view.
        if (request == null)
            return false;
        if (response == null)
            return false;

        // Each list case clears mDataList before parsing, so any null part of a reply breaks out
        // with an empty list and ends in the empty state below.
        switch (request.getId()){
            case REQUEST_COMMUNITIES:
                mDataList.clear();
                if (((CommunityListCommunitiesBySceneRestResponse)response).getResponse() == null){
                    break;
                }
                if (((CommunityListCommunitiesBySceneRestResponse)response).getResponse().getDtos() == null){
                    break;
                }
                List<CommunityDTO> dtos = ((CommunityListCommunitiesBySceneRestResponse)response).getResponse().getDtos();
                for (CommunityDTO dto : dtos){
                    ChooseType chooseType = new ChooseType();
                    chooseType.setId(dto.getId() == null ? 0 : dto.getId());
                    chooseType.setType(dto.getName());
                    mDataList.add(chooseType);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_ORGANIZATION:
                mDataList.clear();
                if (((OrgListAllChildrenOrganizationsRestResponse)response).getResponse() == null){
                    break;
                }
                // Only the direct children of the returned root become rows; those with their own
                // children keep the DTO for a drill-down on tap.
                OrganizationDTO dto = ((OrgListAllChildrenOrganizationsRestResponse)response).getResponse().getOrganizationMenu();
                if (dto == null){
                    break;
                }
                List<OrganizationDTO> dtos1 = dto.getChildrens();
                if (dtos1 == null){
                    break;
                }
                if (dtos1.size() <= 0){
                    break;
                }
                for (OrganizationDTO dto1 : dtos1){
                    ChooseType chooseType = new ChooseType();
                    chooseType.setId(dto1.getId() == null ? 0 : dto1.getId());
                    chooseType.setType(dto1.getName());
                    if (dto1.getChildrens() == null){
                        chooseType.setHaveChildren(false);
                    } else if (dto1.getChildrens().size() > 0){
                        chooseType.setHaveChildren(true);
                        chooseType.setObject(dto1);
                    } else {
                        chooseType.setHaveChildren(false);
                    }
                    mDataList.add(chooseType);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_PERSONS:
                mDataList.clear();
                if (((ListOperatePersonnelsRestResponse)response).getResponse() == null){
                    break;
                }
                if (((ListOperatePersonnelsRestResponse)response).getResponse().getMembers() == null){
                    break;
                }
                List<OrganizationMemberDTO> dtos2 = ((ListOperatePersonnelsRestResponse)response).getResponse().getMembers();
                for (OrganizationMemberDTO dto2 : dtos2){
                    ChooseType chooseType = new ChooseType();
                    chooseType.setId(dto2.getTargetId() == null ? 0 : dto2.getTargetId());
                    chooseType.setType(dto2.getContactName());
                    // The row's object holds the member's count of tasks in process, for the
                    // adapter's number column.
                    chooseType.setObject(dto2.getProccesingTaskCount());
                    mDataList.add(chooseType);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CHOOSE_PERSONS:
                mDataList.clear();
                // After a successful assignment the task details screen opens from the shared
                // statics; the list is cleared, so the check below also switches this screen to
                // the empty state.
                TaskDetailsActivity.actionActivity(ChooseActivity.this,ConstantPrFlow.chooseTaskId,ConstantPrFlow.chooseOwerId,ConstantPrFlow.chooseOwnerType);
                break;
            case REQUEST_SERVICE_TYPE:
                mDataList.clear();
                if (((ListTaskCategoriesRestResponse)response).getResponse() == null){
                    break;
                }
                if (((ListTaskCategoriesRestResponse)response).getResponse().getRequests() == null){
                    break;
                }
                List<CategoryDTO> dtos3 = ((ListTaskCategoriesRestResponse)response).getResponse().getRequests();
                for (CategoryDTO dto3 : dtos3){
                    long id;
                    id = dto3.getId() == null ? 0 : dto3.getId();
                    ChooseType chooseType = new ChooseType();
                    chooseType.setId(id);
                    chooseType.setType(dto3.getName());
                    // The caller's current choice is pre-checked whether or not the type has
                    // children.
                    if (id == mLastChoosenTypeId){
                        chooseType.setChoosen(true);
                    } else {
                        chooseType.setChoosen(false);
                    }
                    if (dto3.getChildrens() == null){
                        chooseType.setHaveChildren(false);
                    } else if (dto3.getChildrens().size() > 0){
                        chooseType.setHaveChildren(true);
                    } else {
                        chooseType.setHaveChildren(false);
                    }
                    mDataList.add(chooseType);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CATEGORY:
                mDataList.clear();
                if (((ListTaskCategoriesRestResponse)response).getResponse() == null){
                    break;
                }
                if (((ListTaskCategoriesRestResponse)response).getResponse().getRequests() == null){
                    break;
                }
                List<CategoryDTO> dtos4 = ((ListTaskCategoriesRestResponse)response).getResponse().getRequests();
                for (CategoryDTO dto4 : dtos4){
                    long id;
                    id = dto4.getId() == null ? 0 : dto4.getId();
                    ChooseType chooseType = new ChooseType();
                    chooseType.setId(id);
                    chooseType.setType(dto4.getName());
                    List<CategoryDTO> temDtos = dto4.getChildrens();
                    if (temDtos == null){
                        chooseType.setHaveChildren(false);
                    } else if (temDtos.size() > 0){
                        chooseType.setHaveChildren(true);
                    } else {
                        chooseType.setHaveChildren(false);
                    }

                    // Every row keeps its DTO except a matching leaf; a matching row with children
                    // stays unchecked so the user can open it again.
                    if (id != mLastChoosenTypeId){
                        chooseType.setObject(dto4);
                        chooseType.setChoosen(false);
                    } else {
                        if (!chooseType.isHaveChildren()) {
                            chooseType.setChoosen(true);
                        } else {
                            chooseType.setObject(dto4);
                            chooseType.setChoosen(false);
                        }
                    }
                    mDataList.add(chooseType);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_PRIVILEGE:
                if (((GetPrivilegesRestResponse)response).getResponse() != null){
                    List<String> strings = ((GetPrivilegesRestResponse)response).getResponse().getPrivileges();
                    // The privilege list is stored globally for later screens, including null when
                    // the reply holds none.
                    ConstantPrFlow.permissionsList = strings;
                    if (ConstantPrFlow.permissionsList != null && ConstantPrFlow.permissionsList.size() > 0){
                        for (String string : ConstantPrFlow.permissionsList) {
                            // 权限检查
                            if(string.equalsIgnoreCase(PmTaskPrivilege.LISTALLTASK.getCode())){
                                TaskManageActivity.actionActivity(ChooseActivity.this,((GetPrivilegesRequest)request).getCommunityName(),((GetPrivilegesRequest)request).getCommunityId());
                                return true;
                            }else if(string.equalsIgnoreCase(PmTaskPrivilege.LISTUSERTASK.getCode())){
                                TaskManageActivity.actionActivity(ChooseActivity.this,((GetPrivilegesRequest)request).getCommunityName(),((GetPrivilegesRequest)request).getCommunityId());
                                return true;
                            }
                        }
                    }
                }
                // Reached for a null response, an empty list or no matching privilege; the list
                // stays, so another community can be picked. It also stays for the way back from
                // the task screen.
                ToastManager.showToastShort(ChooseActivity.this, "您没有该权限!");
                break;
            case REQUEST_BUILDINGS:
                // The anchor sent with this request tells the page apart: null means the first
                // page, which replaces the list, and any other value appends to it.
                Long anchor = ((ListBuildingCommand) request.getCommand()).getPageAnchor();
                if(anchor == null){
                    mDataList.clear();
                }// else load
                ListBuildingCommandResponse buildingResponse = ((ListBuildingsRestResponse)response).getResponse();
                if(buildingResponse == null){
                    break;
                }
                List<BuildingDTO> requests = buildingResponse.getBuildings();
                // An empty or null page breaks out before the anchor and footer are updated, so
                // both keep their previous values.
                if(!CollectionUtils.isNotEmpty(requests))
                    break;

                List<ChooseType> items = new ArrayList<>();
                for(BuildingDTO data : requests){
                    long id;
                    id = data.getId() == null ? 0 : data.getId();
                    ChooseType item = new ChooseType();
                    item.setId(data.getId());
                    item.setType(data.getBuildingName());
                    if (id == mLastChoosenTypeId){
                        item.setChoosen(true);
                    } else {
                        item.setObject(data);
                        item.setChoosen(false);
                    }
                    items.add(item);
                }
                mDataList.addAll(items);
                mAdapter.notifyDataSetChanged();

                // For example, a first page that returns next anchor 20 leaves the footer idle;
                // the next scroll sends 20, and a page with no next anchor sets the footer to the
                // end state, which stops paging.
                mNextPageAnchor = buildingResponse.getNextPageAnchor();
                if(mNextPageAnchor != null){
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                }else{
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                }
                break;
            case REQUEST_DOORPLATE:
                mDataList.clear();
                ListCommunityApartmentsByBuildingNameRestResponse apartmentResponse = ((ListCommunityApartmentsByBuildingNameRestResponse)response);
                if (apartmentResponse.getResponse() == null){
                    break;
                }
                // Rows show apartment names under their address ids; a null address id becomes 0.
                List<ApartmentDTO> list = apartmentResponse.getResponse().getApartmentList();
                if (list == null){
                    break;
                }
                for (ApartmentDTO dto5 : list){
                    long id;
                    id = dto5.getAddressId() == null ? 0 : dto5.getAddressId();
                    ChooseType chooseType = new ChooseType();
                    chooseType.setId(id);
                    chooseType.setType(dto5.getApartmentName());
                    if (id == mLastChoosenTypeId){
                        chooseType.setChoosen(true);
                    } else {
                        chooseType.setObject(dto5);
                        chooseType.setChoosen(false);
                    }
                    mDataList.add(chooseType);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case LIST_ORGANIZATION_COMMUNITY_BY_USER_REQUEST_ID :
                mDataList.clear();
                ListOrganizationCommunityByUserRestResponse response2 = (ListOrganizationCommunityByUserRestResponse) response;
                if (response2.getResponse() == null) {
                    break;
                }
                List<CommunityDTO> communityDTOs = response2.getResponse().getCommunities();
                // An empty or null community list leaves the list cleared, which leads to the
                // empty state.
                if (CollectionUtils.isEmpty(communityDTOs)) {
                    break;
                }
                for (CommunityDTO communityDTO : communityDTOs) {
                    long id = communityDTO.getId() == null ? 0 : communityDTO.getId();
                    ChooseType communityChooseType = new ChooseType();
                    communityChooseType.setId(id);
                    // Rows show the alias name, which is also what a tap returns as the community
                    // name.
                    communityChooseType.setType(communityDTO.getAliasName());
                    if (id == mLastChoosenTypeId){
                        communityChooseType.setChoosen(true);
                    } else {
                        communityChooseType.setObject(communityDTO);
                        communityChooseType.setChoosen(false);
                    }
                    mDataList.add(communityChooseType);
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
        // The adapter count, not the reply, decides the final state; after a privilege refusal the
        // communities are still there, so the screen stays in the success state.
        if(mAdapter.getCount() == 0){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            return false;
        }

        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String desc) {

        // A failed privilege check leaves the community list visible; every other failure shows
        // the failed-load screen.
        hideProgress();

        if(request.getId() != REQUEST_PRIVILEGE){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase requestBase, RestRequestBase.RestState state) {

        // State changes only matter in the two paging modes, the only ones with a footer.
        if(mType != TYPE_RANGE && mType != TYPE_CHOOSE_ORGANIZATION_COMMUNITY){
            return;
        }

        switch (state) {
            case RUNNING:
                // While a request runs the footer shows loading, which also makes onScroll ignore
                // further scrolls.
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case FAILED:
                // A failed request covers the list with the failed-load view, and retry is
                // disabled.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
            case DONE:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling changes nothing here, so the flag keeps the value set by the touch that started
        // it.
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page only when the user scrolled, nothing is loading, the end was not
        // reached, the last item is visible, and the list has real rows besides header and footer.
        if (!isUserOperation) {
            return;
        }

        if(mLoadingFooter.getState() == LoadingFooter.State.Loading){
            return;
        }
        if(mLoadingFooter.getState() == LoadingFooter.State.TheEnd){
            return;
        }

        // Passes only once the last item, here the footer, is on screen.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (totalItemCount == 0) {
            return;
        }
        // Also stops when the only items are the header and footer views.
        if (totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            return;
        }

        if(mAdapter.getCount() <= 0){
            return;
        }

        // The project mode asks again for its whole list, which its reply clears and rebuilds,
        // while the building mode asks for the page after mNextPageAnchor.
        if (mType == TYPE_CHOOSE_ORGANIZATION_COMMUNITY){
            Long userId = EntityHelper.getEntityContextId();
            listOrganizationCommunityByUser(userId);
        }else if (mType == TYPE_RANGE) {
            loadBuilding();
        }
    }
}
