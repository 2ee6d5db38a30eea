/*
 * Lets the user pick one or several contacts from the current organization's directory, inside a
 * ContactsMultiChooseActivity that owns the shared selection and the selected-item strip. Setup
 * reads options from that activity and builds the list widget for a resident or an enterprise
 * scene. It then starts a request chain: an admin check, then, depending on the scene, the top
 * department and organization tree, and finally the scene contact list. For enterprise-style
 * scenes, the toolbar title opens a popup picker built from the organization tree, and picking a
 * node reloads the contacts for that node. Checks and unchecks go both to the widget and to the
 * host activity, and cache-change notifications refresh the list from local storage.
 */
package com.taltevo.android.contacts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.groups.ApartmentMultiChooseFragment;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;
import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.group.fragment.SharePrivateGroupListFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.contact.GetContactTopDepartmentRequest;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.GetContactTopDepartmentCommand;
import com.taltevo.rest.organization.GetContactTopDepartmentRestResponse;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationTreeDTO;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.CheckContactAdminResponse;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the shared callback for its own requests (routed by request id), as the host activity's
 * container listener, as a listener for the contact cache, and as the sink for ContactHelper's
 * load results.
 */
public class ContactsMultiChooseFragment extends BaseFragment implements RestCallback, ContactsMultiChooseActivity.ContainerListener,
        ChangeNotifier.ContentListener, ContactHelper.LoadContactListListener{

    private static final String TAG = ContactsMultiChooseFragment.class.getSimpleName();

    /**
     * Registered in initListeners and unregistered in onDestroyView, so cache refreshes only reach
     * a fragment that still has a view.
     */
    private ChangeNotifier mNotifier;

    AppCompatActivity mActivity;
    PopupWindow mPopupWindow;



    private String mActionBarTitle;
    TextView mTvTitle;
    SectionSelectView mSectionSelectView;
    OrganizationDTO mOrganizationDTO;
    OrganizationTreeDTO mTreeDTO;
    private TextView mTvListTitle;

    private View mHeader;
    private View mFooter;
    ContactWidget mContactWidget;

    private ViewGroup mContainer;
    private TextView mTvMemberCount;
    private TextView mTvContactsCount;

    Handler mHandler = new Handler();

    private SceneType mCurrentSceneType;
    ContactsMultiChooseActivity.Type mType;



    /**
     * Taken from the host activity in onCreate. Entries are Objects, so clearChoose skips anything
     * that is not a Contact.
     */
    ArrayList<Object> mSelectedList = new ArrayList<>();
    /**
     * Handed to the widget through setAttachList in initViews.
     */
    private ArrayList<String> mAttachMemberIds = new ArrayList<>();
    /**
     * Passed to the ContactWidget constructor in both UI variants.
     */
    private boolean mSelfCheckable = false;
    /**
     * In SINGLE mode a new check replaces the whole selection. A null mode builds a multi-choose
     * widget.
     */
    ContactsMultiChooseActivity.ChooseMode mChooseMode = ContactsMultiChooseActivity.ChooseMode.MULTI;
    private ApartmentMultiChooseFragment mFragmentApartment;

    /**
     * Starts as the entity context id, then takes the top department's id and later the id of the
     * node picked in the section popup. It is sent with every scene contact request.
     */
    Long currentOrganizationId = EntityHelper.getEntityContextId();
    /**
     * Maps organization ids to names. classification fills it, and the refresh listener reads it
     * to title the toolbar after a pick.
     */
    Map<Long, String> mOrganizationNameList = new HashMap<Long, String>();

    /**
     * Defaults to true, so a scene type that is null or unmatched follows the direct contact-list
     * path in checkContactAdmin and initData.
     */
    boolean isFamily = true;

    /**
     * Options are read only when the host is a ContactsMultiChooseActivity. Under any other host
     * every field keeps its initializer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null && getActivity() instanceof ContactsMultiChooseActivity) {
            ContactsMultiChooseActivity activity = (ContactsMultiChooseActivity) getActivity();
            mActionBarTitle = activity.getActionBarTitle();
            mSelfCheckable = activity.isSelfCheckable();
            mSelectedList = activity.getAddedMemberList();
            mAttachMemberIds = activity.getAttachMemberIdList();
            mChooseMode = activity.getChooseMode();
            mFragmentApartment = activity.fragmentApartment;
            // Paired with removeContactsContainerListener in onDestroy.
            activity.addContactContainerListener(this);
            mType = activity.getType();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (AppCompatActivity) getActivity();

        return inflater.inflate(R.layout.fragment_contacts_multi_choose, container, false);
    }

    /**
     * initViews must come first: it sets mCurrentSceneType, isFamily, mHeader and mContactWidget,
     * which initListeners and the request chain need. Loading starts last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        initListeners();

        checkContactAdmin();
    }

    /**
     * Null until the admin check answers. It is then forced to a non-null value and sent with each
     * contact list request.
     */
    private Byte mIsAdmin;

    /**
     * First link of the loading chain. It runs from onViewCreated and again when the network
     * returns while the list is empty. On error nothing further is requested.
     */
    private void checkContactAdmin() {

        CheckContactAdminCommand cmd = new CheckContactAdminCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        CheckContactAdminRequest request = new CheckContactAdminRequest(mActivity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                CheckContactAdminResponse resp = ((UserCheckContactAdminRestResponse)response).getResponse();
                if(resp != null){
                    mIsAdmin = resp.getIsAdmin();
                }
                // A missing response or flag is treated as 0 so the contact command never carries
                // null.
                if(mIsAdmin == null){
                    mIsAdmin = 0;
                }

                // The follow-up is started once, here, so the contact request carries the flag.
                if(!isFamily){
                    getContactTopDepartment();
                } else {
                    listContactsByScene();
                }
                return true;
            }

            // An error ends the chain here. Only the network listener can restart it, and only
            // while the widget shows no contacts.
            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        RestRequestManager.addRequest(request.call(), this);


    }

    /**
     * Ids set on requests that report to this fragment's own onRestComplete, which switches on
     * them to pick the response type.
     */
    private static final int CONTACTS = 0;
    private static final int SECTION = 1;
    private static final int TOP_DEPARTMENT = 2;


    /**
     * Opens the organization picker. It needs mSectionSelectView and mPopupWindow, which the title
     * click creates, and does nothing unless the tree has at least two top-level children.
     */
    public void expand() {
        if(mTreeDTO == null ||  mTreeDTO.getTrees() == null){
            return;
        }
        if(mTreeDTO.getTrees().size()<=1){
            return;
        }

        mSectionSelectView.expand();
        // Anchored to the toolbar's custom view, which holds the clickable title.
        mPopupWindow.showAsDropDown(getSupportActionBar().getCustomView());

        Drawable drawable = getResources().getDrawable(R.drawable.ic_unfold_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        mTvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Mirror of expand, with the same guards. It swaps the title arrow back to the folded icon.
     */
    public void collapse() {
        if(mTreeDTO == null ||  mTreeDTO.getTrees() == null){
            return;
        }
        if(mTreeDTO.getTrees().size()<=1){
            return;
        }

        mSectionSelectView.collapse();
        mPopupWindow.dismiss();

        Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        mTvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Builds the same command as listContactsByScene and returns the request's api key without
     * sending it, so the key depends on the current organization id and admin flag.
     */
    final String generateApiKey(){
        ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setOrganizationId(currentOrganizationId);
        cmd.setIsAdmin(mIsAdmin);
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    /**
     * Sends the current organization and admin flag. Results come back through loadFromLocal and
     * loadFromNetWord, not through onRestComplete.
     */
    final void listContactsByScene() {
        ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setOrganizationId(currentOrganizationId);
        cmd.setIsAdmin(mIsAdmin);
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), cmd);

        ContactHelper.loadContactList(getActivity(), request, this);

    }

    /**
     * Reads a cached organization tree first, stored under the request's api key plus the user id.
     * Offline, a cached tree with two or more top-level children is used as is. Every other case
     * sends the request, and the answer arrives as SECTION.
     */
    final void listAllTreeOrganizations() {
        ListAllTreeOrganizationsCommand cmd = new ListAllTreeOrganizationsCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(getActivity(), cmd);
        request.setId(SECTION);
        request.setRestCallback(this);

        // An absent entry reads as the empty default, which is parsed as any other string.
        String cache = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity),"");
        mTreeDTO = GsonHelper.fromJson(cache, OrganizationTreeDTO.class);

        //无网络时，只有缓存中的组织多于一层才使用缓存，否则重新请求
        if(!NetHelper.isNetworkConnected(mActivity)){//无网络
            if(mTreeDTO == null){
                executeRequest(request.call());
            } else if(mTreeDTO.getTrees() == null){
                executeRequest(request.call());
            } else {
                // Using the cached tree only marks the title as expandable. Contacts are loaded
                // separately by initData.
                if(mTreeDTO.getTrees().size()>1){
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                    mTvTitle.setCompoundDrawables(null, null, drawable, null);
                    // The title switches to the department name only when a top department with a
                    // name is known.
                    if(mOrganizationDTO == null){
                        return;
                    }
                    if(mOrganizationDTO.getName() == null){
                        return;
                    }
                    mTvTitle.setText(mOrganizationDTO.getName());
                } else {
                    executeRequest(request.call());
                }
            }
        } else {//有网络
            executeRequest(request.call());
        }
    }

    /**
     * Offline with a cached department, it moves straight to initData using the cached id. In all
     * other cases it requests the department, and the answer arrives as TOP_DEPARTMENT.
     */
    final void getContactTopDepartment() {
        GetContactTopDepartmentCommand cmd = new GetContactTopDepartmentCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        GetContactTopDepartmentRequest request = new GetContactTopDepartmentRequest(mActivity, cmd);
        request.setId(TOP_DEPARTMENT);
        request.setRestCallback(this);

        String cache = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity),"");
        mOrganizationDTO = GsonHelper.fromJson(cache, OrganizationDTO.class);

        if(!NetHelper.isNetworkConnected(mActivity)){
            if(mOrganizationDTO == null){
                executeRequest(request.call());
            }else {
                // The contact list is then scoped to the top department rather than the entity
                // context.
                currentOrganizationId = mOrganizationDTO.getId();
                initData();
            }
        }else {
            executeRequest(request.call());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){

        }else{
            setTitle(mActionBarTitle);
        }
    }

    @Override
    public void onDestroyView() {
        if(mNotifier != null){
            mNotifier.unregister();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for network changes only between onResume and onPause. Regaining the network
        // reloads an empty list.
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
    }

    @Override
    public void onPause() {
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
        super.onPause();
    }

    /**
     * Undoes the registration made in onCreate so the host stops calling into a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        if(getActivity() != null && getActivity() instanceof ContactsMultiChooseActivity){
            ((ContactsMultiChooseActivity) getActivity()).removeContactsContainerListener(this);
        }
        super.onDestroy();
    }

    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {
        @Override
        public void onStateChange(boolean isConnected) {
            // Back online with nothing listed yet, the loading chain starts again.
            if (isConnected && mContactWidget != null && mContactWidget.getCount() <= 0) {
                checkContactAdmin();
            }
        }
    };

    /**
     * The menu depends on the host's type. Other types add no items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        switch (mType){
            case NORMAL:
                inflater.inflate(R.menu.menu_contacts_action_nc, menu);

                MenuItem menuItemNC = menu.findItem(R.id.menu_main_msg_to_apartment);
                // The apartment item stays in the menu with no title and disabled.
                menuItemNC.setTitle(null);
                menuItemNC.setEnabled(false);
                break;
            case SHARE:
                inflater.inflate(R.menu.menu_contacts_share, menu);
                break;
            default:break;
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handles the apartment item and the share-to-group item. All items still reach the base
     * class.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_main_msg_to_apartment:
                if(mFragmentApartment == null){
                    break;
                }

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The apartment fragment is added only once. Later selections just hide this
                // fragment and show it.
                if(!mFragmentApartment.isAdded()){
                    transaction.add(R.id.container, mFragmentApartment, ApartmentMultiChooseFragment.class.getName());
                }
                transaction.hide(this);
                transaction.show(mFragmentApartment);
                transaction.commit();
                // Replaced by mActionBarTitle again in onHiddenChanged when this fragment becomes
                // visible.
                setTitle(R.string.contacts_neighbor_apartment);
                break;

            case R.id.menu_action_nc:
                // The request code 3 here must match SHARE_TO_GROUP for onActivityResult to handle
                // the answer.
                SharePrivateGroupListFragment.actionActivityForResult(this, 3);
                break;
            default:break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Request code of the private-group share screen started from the menu.
     */
    private static final int SHARE_TO_GROUP = 3;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SHARE_TO_GROUP:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // An OK result without data still closes the host, but without setting a result.
                if (data == null) {
                    mActivity.finish();
                    return;
                }

                // The share contacts only gate the step. When present, the whole Intent is passed
                // back unchanged as the host's result.
                ArrayList<ShareToContactsActivity.ShareContact> shareContacts = (ArrayList<ShareToContactsActivity.ShareContact>) data.getSerializableExtra(ShareToContactsActivity.class.getName());
                if(shareContacts == null){
                    return;
                }
                mActivity.setResult(Activity.RESULT_OK, data);
                mActivity.finish();
                break;
            default:break;
        }
    }

    /**
     * Builds the header and footer, creates the widget for the scene, and shows an empty list with
     * a watermark until data arrives.
     */
    private void initViews(){
        initToolbar();

        mContainer = (ViewGroup) findViewById(R.id.layout_container);
        // The header is inflated with no parent. initListeners uses its apartment layout for
        // clicks, and the UI variants set its title and visibility.
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_add_group_member, null);
        mLayoutApartmentHeader = mHeader.findViewById(R.id.layout_apartment_header);
        mTvListTitle = (TextView) mHeader.findViewById(R.id.tv_count_title);
        mTvMemberCount = (TextView) mHeader.findViewById(R.id.tv_member_count);

        mFooter = LayoutInflater.from(getActivity()).inflate(R.layout.list_footer_contacts_count, null);
        mTvContactsCount = (TextView) mFooter.findViewById(R.id.contacts_count);


        // uiForResident or uiForEnterprise creates mContactWidget. The widget calls below need it.
        // A null scene type uses the resident UI, as an unmatched one does.
        if (mCurrentSceneType == null) {
            uiForResident();
        } else switch (mCurrentSceneType) {
            case PM_ADMIN:
            case PM_MEMBER:
                uiForResident();
                break;
            case ENTERPRISE_ADMIN:
            case ENTERPRISE_MEMBER:
            case ENTERPRISE:
            case ENTERPRISE_NOAUTH:
            case FAMILY:
                uiForEnterprise();
                break;
            default:
                uiForResident();
                break;
        }

        mContactWidget.addFooter(mFooter);
        mContactWidget.setIndexBarVisibility(true);

        mContactWidget.setAttachList(mAttachMemberIds);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(mContactWidget.getView(), lp);
        // Starting with an empty map sets the footer count to zero before any contact data loads.
        updateContactWidget(new HashMap<String, List<Contact>>());

        // A first watermark is applied at once. getCurrentContactRealInfo later replaces it with
        // text built from the server response.
        mWaterMask = ContactHelper.getWaterMarkText(mActivity);
        ContactHelper.setWaterMarkText(mWaterMask, mContainer);
    }

    /**
     * Sets up the custom toolbar and also decides mCurrentSceneType and isFamily, which initViews
     * and the request chain read right after.
     */
    private void initToolbar(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.contacts_index_toolbar);

        View customView = actionBar.getCustomView();

        mTvTitle = (TextView)customView.findViewById(R.id.title);
        mTvTitle.setText(R.string.contacts_title);

        // A code that maps to no SceneType gives null, and isFamily then keeps its default.
        mCurrentSceneType = SceneType.fromCode(SceneHelper.getSceneType());
        if (mCurrentSceneType == null) {
            return;
        }
        switch (mCurrentSceneType) {
            case PM_ADMIN:
            case PM_MEMBER:
                isFamily = true;
                break;
            case ENTERPRISE_ADMIN:
            case ENTERPRISE_MEMBER:
            case ENTERPRISE:
            case ENTERPRISE_NOAUTH:
            case FAMILY:
                isFamily = false;
                break;
            default:
                break;
        }
    }

    /**
     * Needs mTvTitle, mHeader and mContactWidget from initViews. The notifier calls onContentDirty
     * when the contact cache changes.
     */
    public void initListeners(){
        mTvTitle.setOnClickListener(mMildClickListener);
        mHeader.findViewById(R.id.layout_apartment).setOnClickListener(mMildClickListener);

        mContactWidget.setOnItemListener(mOnItemListener);
        mNotifier = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.CONTACT, this).register();
    }

    /**
     * Called when a node is picked in the section popup. The sections are rebuilt along the node's
     * path and the current organization becomes that node.
     */
    SectionSelectView.RefreshSectionListener mRefreshSectionListener = new SectionSelectView.RefreshSectionListener<OrganizationTreeDTO>() {
        @Override
        public void refresh(OrganizationTreeDTO dto, OrganizationTreeDTO previous) {
            classification(dto.getPath());
            currentOrganizationId = dto.getOrganizationId();
            // A node with two or more child trees leaves the picker open to choose further. Any
            // other node loads its contacts and closes it.
            if (dto.getTrees() != null && dto.getTrees().size() > 1) {
                return;
            }
            listContactsByScene();
            mTvTitle.setText(mOrganizationNameList.get(currentOrganizationId));
            collapse();
            // The first section is the top level of the tree built by classification.
            SectionList item = mSectionSelectView.getItem(0);
            // Only a leaf resets the first section's selection to position 0.
            if (dto.getTrees() == null) {
                item.currentSelectedPosition = 0;
            }
            mSectionSelectView.updateUI();
        }
    };

    /**
     * A title click toggles the picker, but only after both the top department and the
     * organization tree have loaded.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.title:
                    if(mOrganizationDTO == null || mTreeDTO ==null){
                        return;
                    }
                    //首次点击时创建组织选择弹窗
                    if(mSectionSelectView == null){
                        // The view and popup are created lazily on the first click and reused
                        // afterwards.
                        mSectionSelectView = new SectionSelectView(mActivity);
                        mSectionSelectView.setRefreshSectionListener(mRefreshSectionListener);
                    }
                    if(mPopupWindow == null){
                        mPopupWindow = new PopupWindow(mSectionSelectView.getRecyclerView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mPopupWindow.setFocusable(true);
                        mPopupWindow.setOutsideTouchable(false);
                        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    }
                    // The sections are rebuilt from the root path, so the picker reopens at the
                    // top level and not at the last pick.
                    classification(mTreeDTO.getPath());
                    if(mPopupWindow.isShowing()){
                        collapse();
                    } else {
                        expand();
                    }
                    break;

                default:break;
            }
        }
    };

    private View mLayoutApartmentHeader;

    /**
     * Requests the organization tree only for non-family scenes with no tree yet, then always
     * loads contacts and the watermark info.
     */
    private void initData() {
        if (mTreeDTO != null) {

        } else if (isFamily) {

        } else {
            listAllTreeOrganizations();
        }

        listContactsByScene();
        getCurrentContactRealInfo();
    }

    /**
     * Resident scenes show the apartment header and a neighbour list in single or multi choose
     * mode.
     */
    private void uiForResident() {

        mTvListTitle.setText(R.string.contacts_neighbor_list);
        mLayoutApartmentHeader.setVisibility(View.VISIBLE);

        mContactWidget = new ContactWidget(getActivity(), mChooseMode == null ? ContactViewType.NEIGHBOR_MULTICHOOSE :
                (mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE ? ContactViewType.NEIGHBOR_SINGLECHOOSE: ContactViewType.NEIGHBOR_MULTICHOOSE), mSelfCheckable);
    }

    /**
     * Enterprise-style scenes hide the apartment header and list colleagues instead.
     */
    private void uiForEnterprise(){
        mTvListTitle.setText(R.string.contacts_colleague);
        mLayoutApartmentHeader.setVisibility(View.GONE);

        mContactWidget = new ContactWidget(getActivity(), mChooseMode == null ? ContactViewType.ENTERPRISECONTACT_MULTICHOOSE
                :(mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE ? ContactViewType.ENTERPRISECONTACT_SINGLECHOOSE : ContactViewType.ENTERPRISECONTACT_MULTICHOOSE),
                mSelfCheckable);
    }

    /**
     * Clicks and long clicks are ignored. Only checks change the selection.
     */
    private ContactWidget.OnItemListener mOnItemListener = new ContactWidget.OnItemListener() {
        @Override
        public void onItemClick(int position, long id, Contact contact) {
        }

        @Override
        public void onItemCheck(int position, Contact item, boolean checked) {
            // Contacts without a registered user cannot be chosen.
            if (item == null || item.getUserId() == null || item.getUserId() <= 0L) {
                new AlertDialog.Builder(mActivity).setMessage(R.string.contacts_unregister_hint)
                        .setPositiveButton(R.string.contacts_i_know, null).create().show();
                return;
            }
            // Checking a contact already selected unselects it. In SINGLE mode the selection is
            // cleared before the new contact is added.
            if (mSelectedList.contains(item)) {
                mSelectedList.remove(item);
                mContactWidget.unCheckContact(item);
                if (getActivity() instanceof ContactsMultiChooseActivity) {
                    ((ContactsMultiChooseActivity) getActivity()).subViewByModel(item);
                }
            } else {
                if (mChooseMode == ContactsMultiChooseActivity.ChooseMode.SINGLE) {
                    // The list is cleared here, before the new contact is added.
                    mSelectedList.clear();
                }
                mSelectedList.add(item);
                mContactWidget.checkContact(item);
                if (getActivity() instanceof ContactsMultiChooseActivity) {
                    ((ContactsMultiChooseActivity) getActivity()).addView(item);
                }
            }
        }

        @Override
        public void onItemLongClick(int position, long id, Contact contact) {
        }
    };

    /**
     * Watermark text drawn over the list container. It is first set from ContactHelper in
     * initViews and then from the contact info response.
     */
    private String mWaterMask;

    /**
     * Fetches the user's contact info for the entity context, only to refresh the watermark. A
     * null response leaves the current watermark in place.
     */
    public void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand command = new GetRelevantContactInfoCommand();
        command.setOrganizationId(EntityHelper.getEntityContextId());
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(mActivity, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserGetRelevantContactInfoRestResponse resp = (UserGetRelevantContactInfoRestResponse)response;
                SceneContactV2DTO dto = resp.getResponse();
                if(dto == null){
                    return false;
                }
                mWaterMask = ContactHelper.parseWaterMarkText(dto);
                ContactHelper.setWaterMarkText(mWaterMask, mContainer);

                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        executeRequest(request.call());

    }

    /**
     * Re-reads the cached contacts off the main thread and shows them. The cache notifier triggers
     * it.
     */
    private void updateUI(){
        ThreadUtil.executeAsyncTask(new AsyncTask<Void, Void, Map<String, List<Contact>>>(){
            @Override
            protected Map<String, List<Contact>> doInBackground(Void... params) {
                return ContactHelper.getCacheStorage(mActivity).read();
            }

            @Override
            protected void onPostExecute(Map<String, List<Contact>> list) {
                // The task can finish after the fragment is detached, and views are only touched
                // while it is still added.
                if (!isAdded()) {
                    return;
                }
                updateContactWidget(list);
            }
        });

    }

    /**
     * A null map becomes empty so the widget and footer still update. The footer shows the
     * widget's count after the new data is set.
     */
    final void updateContactWidget(Map<String, List<Contact>> map){
        if(map == null){
            map = new HashMap<>();
        }

        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(map);

        mTvContactsCount.setText(getString(R.string.total_count, mContactWidget.getCount()));
    }

    /**
     * Handles only SECTION and TOP_DEPARTMENT. Other ids fall through, and every answer is
     * reported as handled.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case SECTION: {
                ListAllTreeOrganizationsRestResponse resp = (ListAllTreeOrganizationsRestResponse) response;
                mTreeDTO = resp.getResponse();
                // A tree with fewer than two top-level children is kept in mTreeDTO but not
                // cached, and expand and collapse ignore it.
                if (mTreeDTO == null || mTreeDTO.getTrees() == null || mTreeDTO.getTrees().size() <= 1) {
                    break;
                }
                // Same key as the read in listAllTreeOrganizations, so a later offline start can
                // reuse this tree.
                LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(mTreeDTO));

                Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvTitle.setCompoundDrawables(null, null, drawable, null);
                if (mCurrentSceneType == null) {
                    break;
                }
                switch (mCurrentSceneType) {
                    case ENTERPRISE_ADMIN:
                    case ENTERPRISE_MEMBER:
                    case ENTERPRISE:
                    case ENTERPRISE_NOAUTH:
                    case FAMILY:
                        // Only these enterprise-style scenes rename the title, and only when the
                        // top department's name is known.
                        if (mOrganizationDTO == null || mOrganizationDTO.getName() == null) {
                            break;
                        }
                        mTvTitle.setText(mOrganizationDTO.getName());
                        break;
                    default:
                        break;
                }
                break;
            }
            case TOP_DEPARTMENT: {
                GetContactTopDepartmentRestResponse resp = (GetContactTopDepartmentRestResponse) response;
                mOrganizationDTO = resp.getResponse();
                if (mOrganizationDTO != null) {
                    LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(mOrganizationDTO));
                    currentOrganizationId = mOrganizationDTO.getId();
                }
                // initData runs even when the response is null, with currentOrganizationId left as
                // it was.
                initData();
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * Unchecks every Contact of the selection in the widget, then empties the list. The host
     * activity's view is not told.
     */
    public void clearChoose() {
        if (mSelectedList == null) {
            return;
        }

        for (Object object : mSelectedList) {
            if (object == null) {
                continue;
            }
            if (!(object instanceof Contact)) {
                continue;
            }
            mContactWidget.unCheckContact((Contact) object);
        }
        mSelectedList.clear();

    }

    /**
     * The host reports a click on an item of its selected strip, and the matching contact is
     * unchecked in the widget.
     */
    @Override
    public void onContainerItemClick(Object object) {
        if(mContactWidget == null){
            return;
        }

        if (!(object instanceof Contact)) {
            return;
        }
        mContactWidget.unCheckContact((Contact) object);
    }

    /**
     * The notifier's callback for changes under the contact cache uri.
     */
    @Override
    public void onContentDirty(Uri uri) {
        updateUI();
    }

    /**
     * ContactHelper's callback with locally available contacts for the last request.
     */
    @Override
    public void loadFromLocal(Map<String, List<Contact>> datas) {
        updateContactWidget(datas);

    }

    /**
     * ContactHelper hands back the scene request to be sent through this fragment's
     * executeRequest.
     */
    @Override
    public void loadFromNetWord(RestRequestBase request){
        executeRequest(request.call());
    }

    /**
     * Rebuilds the picker's sections, one per tree level from the root down to orgPath. Example:
     * root path "/1" and orgPath "/1/5/9" split into ["1"] and ["1","5","9"], so i starts at 1. At
     * that level the child with id 5 is selected and its subtree becomes the next level. At i=2
     * the child with id 9 is matched the same way. At i=3 nothing can match, so that level is
     * shown with no match and the loop ends.
     */
    final void classification(String orgPath){

        if(orgPath == null || orgPath.length()<1){
            orgPath = "/*";
        }
        // Without a tree the picker cannot be built. The user is told it is loading and the tree
        // is requested again.
        if(mTreeDTO == null){
            ToastManager.showToastShort(mActivity, "数据正在加载中...");
            listAllTreeOrganizations();
        } else {
            mSectionSelectView.clear();
            if (mTreeDTO != null) {
                List<OrganizationTreeDTO> tree = mTreeDTO.getTrees();
                mOrganizationNameList.put(mTreeDTO.getOrganizationId(), mTreeDTO.getOrganizationName());
                String pathA = mTreeDTO.getPath();
                if(TextUtils.isEmpty(pathA)){
                    return;
                }
                // The leading character is dropped before splitting, so "/1/5" becomes ["1","5"].
                String[] mSplitPathA = pathA.substring(1, pathA.length()).trim().split("/");

                String mPathB = orgPath.substring(1, orgPath.length()).trim();
                String[] mSplitPathB = mPathB.split("/");

                // If both paths have the same number of segments, for example orgPath equal to the
                // root path "/1", i is moved back to 0 so that the last segment is compared
                // against the root's children.
                int i = mSplitPathA.length;
                int length = mSplitPathB.length;
                if (i == length) {
                    i--;
                }
                while (true) {
                    if(tree == null){
                        break;
                    }

                    // Once i has passed the last segment of orgPath, no further levels are added.
                    boolean find = i <= length;

                    int size = tree.size();
                    // A level with fewer than two nodes stops the walk, so single-child branches
                    // never get a section.
                    if (find && size > 1) {
                        for (int j = 0; j < size; j++) {

                            OrganizationTreeDTO dto = tree.get(j);
                            if ((mOrganizationNameList.containsKey(dto.getOrganizationId()))) {

                            } else {
                                mOrganizationNameList.put(dto.getOrganizationId(), dto.getOrganizationName());
                            }
                            ContactSectionList s = ContactsUtil.createSectionListRank1(mActivity);
                            // A node matches when its id, as text, equals the path segment for
                            // this depth. Its section records the match position, and the walk
                            // descends into it.
                            if (i < length && (mSplitPathB[i].equals(dto.getOrganizationId().toString()))) {
                                s.currentSelectedPosition = j;
                                s.dtoList = tree;
                                mSectionSelectView.addSectionList(s);
                                tree = dto.getTrees();
                                break;
                            }

                            // When no node on this level matches, the level is still shown once
                            // and the walk ends.
                            if (j == size - 1) {
                                s.dtoList = tree;
                                mSectionSelectView.addSectionList(s);
                                tree = null;
                            }
                        }
                    } else {
                        break;
                    }

                    // One level deeper, so the next pass compares the next segment of orgPath.
                    i++;
                }
            }
            mSectionSelectView.updateUI();
        }
    }

}
