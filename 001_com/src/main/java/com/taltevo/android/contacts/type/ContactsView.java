/*
 * Runs a contact list screen for a fragment and leaves the view and the rendering to subclasses.
 * The constructor reads the bundle, hooks the action bar, then asks the server whether the user is
 * a contact admin; when that request completes with a response or quits, initData either lists
 * contacts by scene (family scenes) or resolves a department and the organization tree first.
 * Responses to the requests that use this object as their callback come back to onRestComplete,
 * routed by request id, and the tree and top department are cached in LocalPreferences under API
 * key plus uid. Title clicks open a popup of department columns built by classification, refresh
 * switches the selected department, and keyword edits search the contact cache off the UI thread.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;
import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.contact.GetContactTopDepartmentRequest;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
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
import com.taltevo.rest.ui.user.ListContactBySceneRespose;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;
import com.taltevo.rest.ui.user.UserListContactsBySceneRestResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The object is its own callback for the section, top department and contact requests and for the
 * action bar's title and keyword events, so all of those land in the methods below.
 */
public abstract class ContactsView implements ContactWidget.OnItemListener
        , RestCallback
        , ContactHelper.LoadContactListListener
        , ContactsActionBar.OnTitleClickListener
        , SectionSelectView.RefreshSectionListener<OrganizationTreeDTO>
        , ContactsActionBar.OnKeywordChangeListener {

    private static final String TAG = ContactsView.class.getSimpleName();
    /**
     * Request ids set with setId. onRestComplete switches on them, and they are the event values
     * handed to RequestCompleteListener.
     */
    protected static final int SECTION = 1;
    protected static final int TOP_DEPARTMENT = 2;
    protected static final int CONTACTS = 3;
    /**
     * Bound to the looper of the thread that constructs this object. Background tasks post their
     * UI work through it, and it runs in posting order.
     */
    protected Handler mHandler = new Handler();

    protected Fragment mFragment;
    protected Activity mActivity;
    protected View mView;
    protected Bundle mBundle;
    protected ContactsActionBar mContactsActionBar;
    protected boolean mIsFamily;
    protected String mScene;
    protected String mSceneType;
    protected String mSceneToken;
    protected Byte mIsSignedup;
    protected Byte mIsAdmin;
    /**
     * mOrganizationId is the root organization for the tree, top department and relevant info
     * requests, while mCurrentOrganizationId is the department whose contacts are listed and whose
     * id goes into the cache key; both start at the entity context id.
     */
    protected Long mOrganizationId = EntityHelper.getEntityContextId();
    protected Long mCurrentOrganizationId = EntityHelper.getEntityContextId();
    protected OrganizationDTO mOrganizationDTO;
    protected OrganizationTreeDTO mTreeDTO;
    /**
     * Organization id to display name, filled by classification from the tree and read by refresh
     * for the title and the search hint; the first name stored for an id is kept.
     */
    protected Map<Long, String> mOrganizationNameList = new HashMap<Long, String>();
    protected SceneContactV2DTO mSceneContactV2DTO;
    protected PopupWindow mPopupWindow;
    protected SectionSelectView mSectionSelectView;
    protected ChangeNotifier mNotifier;
    /**
     * The latest search keyword; background search results are shown only if it still equals the
     * keyword they were searched for.
     */
    protected String mKeyword = "";
    protected boolean mIsIndex;
    protected boolean mNeedWaterMask;
    protected String mWaterMask;
    private RequestCompleteListener mRequestCompleteListener;

    /**
     * The order matters: the action bar must be set before any callback calls its arrow methods,
     * and parseArgument must fill the scene and organization fields before the admin check leads
     * to initData. fragment.getActivity() has to be non-null here.
     */
    public ContactsView(Fragment fragment, ContactsActionBar supportActionBar, Bundle bundle){
        mActivity = fragment.getActivity();
        mFragment = fragment;
        mBundle = bundle;
        setSupportActionBar(supportActionBar);
        parseArgument();
        initListener();
        checkContactAdmin();
    }

    /**
     * Uses the entity context id, not the bundle's organization. mIsAdmin has to be known before
     * initData, because listContactsByScene and generateApiKey put it into the command and so into
     * the contact cache key.
     */
    private void checkContactAdmin(){
        CheckContactAdminCommand command = new CheckContactAdminCommand();
        command.setOrganizationId(EntityHelper.getEntityContextId());
        CheckContactAdminRequest contactAdminRequest = new CheckContactAdminRequest(mActivity, command);
        contactAdminRequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                CheckContactAdminResponse restResponse = ((UserCheckContactAdminRestResponse)response).getResponse();
                // A response without a body leaves mIsAdmin untouched and returns without calling
                // initData here.
                if(restResponse == null){
                    return true;
                }
                mIsAdmin = restResponse.getIsAdmin();
                if(mIsAdmin == null){
                    // A missing flag is stored as 0, so the command and its API key carry an
                    // explicit value instead of null.
                    mIsAdmin = 0;
                }
                initData();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    // QUIT also runs initData, so the screen still loads when the admin check ends
                    // without a response; mIsAdmin then keeps its earlier value, which is null on
                    // the first load.
                    case QUIT:
                        initData();
                        break;
                }
            }
        });
        // Registered under this object as the second argument, whereas the other requests here
        // pass mActivity.
        RestRequestManager.addRequest(contactAdminRequest.call(), this);
    }

    private void initListener(){

    }

    /**
     * Without a bundle, both organization ids keep the entity context id. Example:
     * key_organization_id 0 and context id 5 give 5 for both; if key_organization also holds a
     * department with id 9, mCurrentOrganizationId becomes 9 while mOrganizationId stays 5.
     */
    protected void parseArgument(){
        if(null == mBundle)
            return;
        long organizationId = mBundle.getLong("key_organization_id", 0L);
        if(organizationId == 0L){
            organizationId = mOrganizationId;
        }
        mOrganizationId = organizationId;
        mCurrentOrganizationId = mOrganizationId;

        String json = mBundle.getString("key_organization");
        if(!TextUtils.isEmpty(json)) {
            mOrganizationDTO = GsonHelper.fromJson(json, OrganizationDTO.class);
            if(null != mOrganizationDTO) {
                mCurrentOrganizationId = mOrganizationDTO.getId();
            }
        }
        // Covers a key_organization department whose id is null.
        if(null == mCurrentOrganizationId) {
            mCurrentOrganizationId = EntityHelper.getEntityContextId();
        }
        // The raw scene JSON is kept; a non-null mScene also stops onContextChanged from replacing
        // the scene and organization ids.
        mScene = mBundle.getString("key_scene");
        if(!TextUtils.isEmpty(mScene)) {
            SceneDTO sceneDTO = GsonHelper.fromJson(mScene, SceneDTO.class);
            if(null != sceneDTO) {
                mSceneToken = sceneDTO.getSceneToken();
                mSceneType = sceneDTO.getSceneType();
            }
        }
        mIsIndex = mBundle.getBoolean("key_index", false);
        // Bundle.getByte returns 0 for a missing key, so after autoboxing mIsSignedup is never
        // null here.
        mIsSignedup = mBundle.getByte("key_is_signed");
        mNeedWaterMask = mBundle.getBoolean("key_need_watermaster", true);
    }

    protected void initData(){
        // A token or type from the bundle wins; SceneHelper fills only the values that are still
        // null.
        if(null != mSceneToken){}else {
            mSceneToken = SceneHelper.getToken();
        }

        if(null != mSceneType){}else {
            mSceneType = SceneHelper.getSceneType();
        }

        // If fromCode returns null, or the type matches neither group, mIsFamily keeps its
        // previous value (false on the first run).
        SceneType sceneType = SceneType.fromCode(mSceneType);
        if(null != sceneType) {
            switch (sceneType){
                case FAMILY:
                case DEFAULT:
                    mIsFamily = true;
                    break;

                case PM_ADMIN:
                case ENTERPRISE:
                case PARK_TOURIST:
                case ENTERPRISE_NOAUTH:
                    mIsFamily = false;
                    break;
            }
        }
        // Family scenes list contacts straight away with no department tree. Enterprise scenes
        // need a department: a known one loads at once; otherwise getContactTopDepartment fetches
        // it, and its response calls initData again, which then takes the loadDepartmentData
        // branch.
        if(mIsFamily){
            listContactsByScene();
            mContactsActionBar.nonewardArrow();
        }else{
            if(null != mOrganizationDTO){
                loadDepartmentData();
            }else{
                getContactTopDepartment();
            }
            mContactsActionBar.downwardArrow();
        }
        // Fetched on every initData run so the watermark follows the current scene.
        getCurrentContactRealInfo();
    }

    /**
     * Whether the organization's own id is the path's whole first segment, which marks the
     * organization as the root: id 12 with "/12" or "/12/34", not "/123".
     */
    protected static boolean isRootPath(String path, Long organizationId) {
        return path.equals("/" + organizationId) || path.startsWith("/" + organizationId + "/");
    }

    /**
     * 获取部门联系人
     */
    private void loadDepartmentData(){
        { // 设置搜索提示
            // The hint is set only when the department has both a path and an id. Example: id 12
            // with path "/12" gives the generic enterprise hint, while path "/12/34" gives the
            // hint naming the department.
            if(null != mOrganizationDTO) {
                Long currentId = mOrganizationDTO.getId();
                String path = mOrganizationDTO.getPath();
                // 如果是全部的组织机构，设置默认搜索提示
                if(null != path && null != currentId){
                    if(isRootPath(path, currentId)){
                        mContactsActionBar.setQueryHint(mActivity.getString(R.string.enterprise_contact_search));
                    }else{
                        mContactsActionBar.setQueryHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), mOrganizationDTO.getName()));
                    }
                }
            }
        }
        // The tree is fetched only while none is held, whether from an earlier response or from
        // the offline cache read in listAllTreeOrganizations.
        if(null == mTreeDTO && !mIsFamily){
            listAllTreeOrganizations();
        }
        listContactsByScene();
    }


    /**
     * 获得view
     *
     * @return view
     */
    public View getView() {
        // loadView runs once; later calls return the same view, which is also where
        // getCurrentContactRealInfo writes the watermark.
        if (mView == null) {
            mView = loadView();
        }
        return mView;
    }

    /**
     * 获得view
     *
     * @return view
     */
    protected abstract View loadView();

    /**
     * 初始化toolbar or action bar上的图片和事件
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /**
     * onOptionsItemSelected方法中添加处理事件
     */
    public boolean onOptionsItemSelected(MenuItem item) {
       // Default hook for subclasses; false leaves the menu item unhandled.
       return false;
    }

    /**
     * 处理物理按键
     *
     * @return 是否拦截
     */
    public boolean onBackPressed() {
        // Default hook; false means the back key is not consumed.
        return false;
    }

    /**
     * Requires both the AUTH and the SERVICE access levels in one check.
     */
    protected boolean accessVerify() {
        return AccessController.verify(mActivity, new Access[]{Access.AUTH, Access.SERVICE});
    }

    /**
     * Re-renders from the contact cache without a network call. isMemberActive is read when the
     * task is created, on the calling thread; the background part reads the map under
     * generateApiKey and posts it to mHandler, and an inactive member gets an empty map.
     */
    protected void updateUI() {
        if(mActivity.isFinishing()){
            return ;
        }
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mActivity) {
            final boolean isMemberActive = EntityHelper.isCurrentMemberActive();

            @Override
            protected Object doInBackground(Object ref, Object... params) {
                if (isMemberActive) {
                    // Locks the same monitor as listContactsByScene's task, so cache reads in the
                    // two tasks do not overlap.
                    synchronized (ContactsView.this) {
                        final Map<String, List<Contact>> dataMap = ContactCache.getDataMap(mActivity, generateApiKey());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateContactWidget(dataMap);
                            }
                        });
                    }
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateContactWidget(new HashMap<String, List<Contact>>());
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Subclass renders the grouped contact map. The empty maps passed here mean no contacts.
     */
    protected abstract void updateContactWidget(Map<String, List<Contact>> dataMap);

    /**
     * Subclass renders a flat list, used for keyword search results.
     */
    protected abstract void updateContactWidget(List<Contact> contacts);

    /**
     * Must build the same command as listContactsByScene, because its API key is the cache key for
     * ContactCache. A field added to one command has to be added to the other, or cached lookups
     * will miss.
     */
    protected String generateApiKey() {
        ListContactsBySceneCommand command = new ListContactsBySceneCommand();
        command.setSceneToken(mSceneToken);
        command.setOrganizationId(mCurrentOrganizationId);
        command.setIsSignedup(mIsSignedup);
        command.setIsAdmin(mIsAdmin);
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(mActivity, command);
        return request.getApiKey();
    }

    /**
     * Shows cached contacts first when offline, then queues the network request in every active
     * case; the response returns to onRestComplete under the CONTACTS id.
     */
    protected void listContactsByScene() {
        final ListContactsBySceneCommand command = new ListContactsBySceneCommand();
        command.setSceneToken(mSceneToken);
        command.setOrganizationId(mCurrentOrganizationId);
        command.setIsSignedup(mIsSignedup);
        command.setIsAdmin(mIsAdmin);
        final ListContactsBySceneRequest request = new ListContactsBySceneRequest(mActivity, command);
        request.setId(CONTACTS);
        request.setRestCallback(this);

        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mActivity) {
            final boolean isMemberActive = EntityHelper.isCurrentMemberActive();

            @Override
            protected Object doInBackground(Object o, Object... objects) {
                if (isMemberActive) {
                    synchronized (ContactsView.this) {

                        final String apiKey = request.getApiKey();

                        // Only when offline is the cache read up front; online, the screen waits
                        // for the network response.
                        if (!NetHelper.isNetworkConnected(mActivity)) {
                            final Map<String, List<Contact>> dataMap = ContactCache.getDataMap(mActivity, apiKey);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The network is checked again on the UI thread. If it has
                                    // come back and the cache was empty, nothing is shown here and
                                    // the network result is awaited; still offline with no cache
                                    // shows an empty map.
                                    if (dataMap == null || dataMap.size() <= 0) {
                                        if (NetHelper.isNetworkConnected(mActivity)) {

                                        } else {
                                            loadFromLocal(new HashMap<String, List<Contact>>());
                                        }

                                    } else {
                                        loadFromLocal(dataMap);
                                    }
                                }
                            });
                        }
                        // Posted after the cache runnable, so cached data is shown before the
                        // request is queued; the request is queued even when offline.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadFromNetWord(request);
                            }
                        });
                    }
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateContactWidget(new HashMap<String, List<Contact>>());
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Reads the cached tree stored under API key plus uid before deciding. Online, the request is
     * always sent. Offline, the cached tree is reused only when it has more than one top-level
     * entry; otherwise the request is still sent.
     */
    protected void listAllTreeOrganizations() {
        ListAllTreeOrganizationsCommand command = new ListAllTreeOrganizationsCommand();
        command.setOrganizationId(mOrganizationId);
        ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(mActivity, command);
        request.setId(SECTION);
        request.setRestCallback(this);
        String json = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), "");
        mTreeDTO = GsonHelper.fromJson(json, OrganizationTreeDTO.class);
        if(NetHelper.isNetworkConnected(mActivity)){
            RestRequestManager.addRequest(request.call(), mActivity);
        }else{
            if(null == mTreeDTO){
                RestRequestManager.addRequest(request.call(), mActivity);
            }else if(null == mTreeDTO.getTrees()){
                RestRequestManager.addRequest(request.call(), mActivity);
            }else if(mTreeDTO.getTrees().size() > 1){
                mContactsActionBar.downwardArrow();
                if(mOrganizationDTO == null){

                }else if(mOrganizationDTO.getName() == null){

                }else {
                    mContactsActionBar.setTitle(mOrganizationDTO.getName());
                }
            }else{
                RestRequestManager.addRequest(request.call(), mActivity);

            }
        }
    }

    /**
     * Reads the cached top department first. Online, the request is always sent. Offline, a cached
     * department sets mCurrentOrganizationId and calls loadDepartmentData directly instead of
     * initData.
     */
    protected void getContactTopDepartment() {
        GetContactTopDepartmentCommand command = new GetContactTopDepartmentCommand();
        command.setOrganizationId(mOrganizationId);
        GetContactTopDepartmentRequest request = new GetContactTopDepartmentRequest(mActivity, command);
        request.setId(TOP_DEPARTMENT);
        request.setRestCallback(this);
        String json = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), "");
        mOrganizationDTO = GsonHelper.fromJson(json, OrganizationDTO.class);
        if(NetHelper.isNetworkConnected(mActivity)){
            RestRequestManager.addRequest(request.call(), mActivity);
        }else{
            if(null != mOrganizationDTO){
                mCurrentOrganizationId = mOrganizationDTO.getId();
                loadDepartmentData();
            }else{
                RestRequestManager.addRequest(request.call(), mActivity);
            }
        }
    }

    /**
     * The result is stored in mSceneContactV2DTO in every case; the watermark is computed and
     * drawn on mView only when mNeedWaterMask is true and a response body came back.
     */
    protected void getCurrentContactRealInfo(){
        GetRelevantContactInfoCommand command = new GetRelevantContactInfoCommand();
        command.setOrganizationId(mOrganizationId);
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(mActivity, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                mSceneContactV2DTO = ((UserGetRelevantContactInfoRestResponse)response).getResponse();
                if(!mNeedWaterMask){

                }else if(null == mSceneContactV2DTO){

                }else{
                    mWaterMask = ContactHelper.parseWaterMarkText(mSceneContactV2DTO);
                    ContactHelper.setWaterMarkText(mWaterMask, mView);
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        RestRequestManager.addRequest(request.call(), mActivity);
    }

    /**
     * Routes by request id. Each branch stores the body, caches it where needed, and then notifies
     * mRequestCompleteListener with the same id, whatever the body held. Returns true.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case SECTION:
            {
                ListAllTreeOrganizationsRestResponse listAllTreeOrganizationsRestResponse = (ListAllTreeOrganizationsRestResponse) response;
                mTreeDTO = listAllTreeOrganizationsRestResponse.getResponse();
                if(mTreeDTO == null){

                }else if(mTreeDTO.getTrees() == null){

                }else if(mTreeDTO.getTrees().size() > 1){
                    LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(mTreeDTO));
                    mContactsActionBar.downwardArrow();
                    if(mIsFamily){

                    }else{
                        if(mOrganizationDTO == null || mOrganizationDTO.getName() == null){

                        }else {
                            mContactsActionBar.setTitle(mOrganizationDTO.getName());
                        }
                    }
                }
                if(mRequestCompleteListener == null){

                }else{
                    mRequestCompleteListener.onRequestComplete(SECTION);
                }
                break;
            }
            case TOP_DEPARTMENT:
            {
                GetContactTopDepartmentRestResponse getContactTopDepartmentRestResponse = (GetContactTopDepartmentRestResponse) response;
                mOrganizationDTO = getContactTopDepartmentRestResponse.getResponse();
                // A null department is neither cached nor passed on.
                if(null == mOrganizationDTO){

                }else{
                    LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(mOrganizationDTO));
                    mCurrentOrganizationId = mOrganizationDTO.getId();
                    // initData runs only when a department came back, because a null department
                    // would send it back to getContactTopDepartment.
                    initData();
                }
                if(mRequestCompleteListener == null){

                }else{
                    mRequestCompleteListener.onRequestComplete(TOP_DEPARTMENT);
                }
                break;
            }
            case CONTACTS:
            {
                // Only a null, missing or empty contact list reaches updateContactWidget from
                // here, as an empty map. For a non-empty list this branch only notifies the
                // listener.
                UserListContactsBySceneRestResponse userListContactsBySceneRestResponse = (UserListContactsBySceneRestResponse) response;
                ListContactBySceneRespose listContactBySceneRespose = userListContactsBySceneRestResponse.getResponse();
                if(listContactBySceneRespose == null) {
                    updateContactWidget(new HashMap<String, List<Contact>>());
                }else if(listContactBySceneRespose.getContacts() == null){
                    updateContactWidget(new HashMap<String, List<Contact>>());
                }else if(listContactBySceneRespose.getContacts().size() > 0){
                }else{
                    updateContactWidget(new HashMap<String, List<Contact>>());
                }
                if(mRequestCompleteListener == null){

                }else{
                    mRequestCompleteListener.onRequestComplete(CONTACTS);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Errors from the section, top department and contact requests are not handled here; false is
     * returned.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * LoadContactListListener entry used by listContactsByScene for cached data.
     */
    @Override
    public void loadFromLocal(Map<String, List<Contact>> dataMap) {
        updateContactWidget(dataMap);
    }

    /**
     * LoadContactListListener entry that queues the prepared request with mActivity as its owner.
     */
    @Override
    public void loadFromNetWord(RestRequestBase request) {
        RestRequestManager.addRequest(request.call(), mActivity);
    }

    /**
     * Registers this object for title clicks and keyword changes on the new bar; calling it again
     * moves both listeners to another bar.
     */
    public void setSupportActionBar(ContactsActionBar actionBar) {
        mContactsActionBar = actionBar;
        mContactsActionBar.setOnTitleClickListener(this);
        mContactsActionBar.setOnKeywordChangeLisetener(this);
    }

    /**
     * Returns false for family scenes, where there is no department picker. Otherwise it hides the
     * keyboard, builds the popup once a tree is available, and toggles it; without a tree it
     * starts loading one.
     */
    @Override
    public boolean onTitleClick() {

        if(mIsFamily){
            return false;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);  //强制隐藏键盘
        if(null != imm){
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }

        // The popup is created once per instance, and only after a tree exists; until then
        // mSectionSelectView stays null.
        if(null == mSectionSelectView && null != mTreeDTO){
            mSectionSelectView = new SectionSelectView(mActivity);
            mSectionSelectView.setRefreshSectionListener(this);

            RelativeLayout relativeLayout = new RelativeLayout(mActivity);
            // Height is the display minus the status bar and the action bar, so the layer fills
            // the screen below the bar it drops from.
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(StaticUtils.getDisplayWidth(),
                    StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(mActivity) - mContactsActionBar.getSupportActionBar().getHeight()));
            relativeLayout.addView(mSectionSelectView.getRecyclerView());
            mPopupWindow = new PopupWindow(relativeLayout, StaticUtils.getDisplayWidth(),
                    StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(mActivity) - mContactsActionBar.getSupportActionBar().getHeight(),
                    true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Dismissing the popup any other way also runs collapse, keeping the section view and
            // the arrow in step with it.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    collapse();
                }
            });

            relativeLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_half_transparent));
            // Taps on the half-transparent area outside the list close the picker.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collapse();
                }
            });

            String path;
            if (mOrganizationDTO == null) {
                path = "";
            } else {
                path = mOrganizationDTO.getPath();
            }
            classification(path);

        }
        // The picker toggles: an expanded one collapses, otherwise it opens, or the tree is
        // requested if none is held yet.
        if(null != mSectionSelectView && mSectionSelectView.isExpand()){
            collapse();
        }else{
            if(null == mTreeDTO){
                listAllTreeOrganizations();
            }else {
                expand();
            }
        }
        return true;
    }

    public void expand(){
        // Opens only when the tree has more than one top-level entry; with one entry or none,
        // nothing is shown.
        if(null == mTreeDTO){

        }else if(null == mTreeDTO.getTrees()){

        }else if(mTreeDTO.getTrees().size() > 1){
            mSectionSelectView.expand();
            mPopupWindow.showAsDropDown(mContactsActionBar.getSupportActionBar().getCustomView());
            mContactsActionBar.upwardArrow();
        }

    }

    public void collapse(){
        // The same more-than-one-entry check as expand, so an unopened picker is never dismissed.
        if(null == mTreeDTO){

        }else if(null == mTreeDTO.getTrees()){

        }else if(mTreeDTO.getTrees().size() > 1){
            mSectionSelectView.collapse();
            mPopupWindow.dismiss();
            mContactsActionBar.downwardArrow();
        }
    }

    /**
     * Builds one column per tree level along the selected path, marking the chosen entry in each
     * column. The depth index i starts at the tree root's depth and walks the ids of the selected
     * path.
     */
    private void classification(String path){
        if(path == null){
            path = "/*";
        }else if(path.length() < 1){
            path = "/*";
        }
        if (mTreeDTO == null) {
            ToastManager.showToastShort(mActivity, "数据正在加载中...");
            listAllTreeOrganizations();
        } else {
            mSectionSelectView.clear();
            if(mTreeDTO != null){
                List<OrganizationTreeDTO> dtoList = mTreeDTO.getTrees();
                mOrganizationNameList.put(mTreeDTO.getOrganizationId(), mTreeDTO.getOrganizationName());
                String organizationsPath = mTreeDTO.getPath();
                if(TextUtils.isEmpty(organizationsPath)){
                    return ;
                }
                // substring(1) drops the leading slash before splitting. Example: tree path "/12"
                // gives ids ["12"] and i = 1, and selected path "/12/34/56" gives ids2
                // ["12","34","56"] and j = 3.
                String[] ids = organizationsPath.substring(1, organizationsPath.length()).trim().split("/");
                int i = ids.length;
                String[] ids2 = path.substring(1, path.length()).trim().split("/");
                int j = ids2.length;
                if(i == j){
                    i = i-1;
                }
                while(true){
                    if(dtoList == null){
                        break;
                    }
                    if(i > j){
                        break;
                    }
                    final int size = dtoList.size();
                    // A level with a single entry, or none, ends the columns, so one-choice levels
                    // are never listed.
                    if(size <= 1){
                        break;
                    }
                    for (int k = 0; k < size; k++) {
                        OrganizationTreeDTO organizationTreeDTO = dtoList.get(k);
                        if(mOrganizationNameList.containsKey(organizationTreeDTO.getOrganizationId())){

                        }else{
                            mOrganizationNameList.put(organizationTreeDTO.getOrganizationId(), organizationTreeDTO.getOrganizationName());
                        }
                        // A new column object is made for every entry, but it is added only when
                        // its entry matches the path or the end of the level is reached.
                        ContactSectionList list = ContactsUtil.createSectionListRank1(mActivity);

                        if(i < j){
                            // Continuing the example: at i = 1, the entry with id 34 is selected
                            // and the loop descends into its children; at i = 2, id 56 is
                            // selected; at i = 3, no match is tried, so 56's children are added
                            // unselected and dtoList becomes null.
                            if(ids2[i].equals(organizationTreeDTO.getOrganizationId().toString())) {
                                list.currentSelectedPosition = k;
                                list.dtoList = dtoList;
                                mSectionSelectView.addSectionList(list);
                                dtoList = organizationTreeDTO.getTrees();
                                break;
                            }
                        }
                        // Also ends a level where no entry matched the path: that level is added
                        // unselected and the walk stops.
                        if(k == size -1){
                            list.dtoList = dtoList;
                            mSectionSelectView.addSectionList(list);
                            dtoList = null;
                        }
                    }

                    i++;
                }
            }else{
            }

            mSectionSelectView.updateUI();
        }
    }

    /**
     * Posted to mHandler. When the bundle gave a scene, the scene and organization ids are kept;
     * otherwise they are reloaded from SceneHelper and EntityHelper. mOrganizationDTO and mTreeDTO
     * are left as they were, so initData reuses them.
     */
    public void onContextChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mActivity.isFinishing()){
                    return;
                }
                if(mScene != null) {

                }else{
                    mSceneType = SceneHelper.getSceneType();
                    mSceneToken = SceneHelper.getToken();
                    mOrganizationId = EntityHelper.getEntityContextId();
                    mCurrentOrganizationId = EntityHelper.getEntityContextId();
                }
                updateContactViewType();
                initData();
            }
        });
    }

    /**
     * 切换身份
     */
    protected abstract void updateContactViewType();

    /**
     * Content changes re-render from the cache instead of refetching.
     */
    public void onContentDirty(Uri uri) {
        updateUI();
    }

    /**
     * Only a change to active reloads, and only while the activity is not finishing.
     */
    public void onStateChange(boolean stateIsActive) {
        if(!stateIsActive){

        }else {
            if(mActivity.isFinishing()){
                return ;
            }
            initData();
        }
    }

    /**
     * Called when an entry is picked in the section view. The columns are rebuilt for the child's
     * path first, then the selected department changes. A child with more than one sub-entry keeps
     * the picker open for drilling further; any other child loads its contacts and closes the
     * picker.
     */
    @Override
    public void refresh(OrganizationTreeDTO childDTO, OrganizationTreeDTO parentDTO) {

        //当前选中的公司
        String path = childDTO.getPath();
        // mCurrentOrganizationId is set after this call, and mOrganizationNameList is filled here
        // before the title lookup below.
        classification(path);
        mCurrentOrganizationId = childDTO.getOrganizationId();
        if(childDTO.getTrees() != null && childDTO.getTrees().size() > 1){

        }else{
            listContactsByScene();
            mContactsActionBar.setTitle(mOrganizationNameList.get(mCurrentOrganizationId));
            mContactsActionBar.setKeyword("");
            collapse();
            SectionList list = mSectionSelectView.getItem(0);
            if(childDTO.getTrees() == null){
                // For a child without sub-entries, the first column's selection is reset to
                // position 0.
                list.currentSelectedPosition = 0;
            }
            mSectionSelectView.updateUI();
        }
        Long currentId = childDTO.getOrganizationId();
        if(null == path || null == currentId){

        }else if(isRootPath(path, currentId)) {
            mContactsActionBar.setQueryHint(mActivity.getString(R.string.enterprise_contact_search));
        }else if("全部".equals(childDTO.getOrganizationName())){
            mContactsActionBar.setQueryHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department),
                    mOrganizationNameList.get(childDTO.getOrganizationId())));
        }else{
            mContactsActionBar.setQueryHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department),
                childDTO.getOrganizationName()));
        }
    }

    /**
     * Not used; only afterKeywordChanged drives search.
     */
    @Override
    public void beforeKeywordChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onKeywordChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * A null Editable becomes an empty keyword, which search treats as clearing the search.
     */
    @Override
    public void afterKeywordChanged(Editable s) {
        String keyword = "";
        keyword = s != null ? s.toString() : "";
        search(keyword);
    }

    /**
     * A keyword that Utils.isNullString flags clears the search and re-renders the full cached
     * list. Any other keyword is recorded, then searched on a new thread under the current cache
     * key.
     */
    private void search(String keyword) {
        if(Utils.isNullString(keyword)){
            mKeyword = "";
            updateUI();
        }else {
            synchronized (mKeyword) {
                mKeyword = keyword;

                // This local shadows the field, so the thread compares its own keyword against
                // ContactsView.this.mKeyword.
                final String mKeyword = new String(keyword);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        final List<Contact> contactReuslt = ContactCache.searchContact(mActivity, generateApiKey(), mKeyword);
                        // A null result posts nothing, leaving the previous list on screen.
                        if (null != contactReuslt) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Drops stale results: if "ab" is still being searched when
                                    // "abc" is typed, the "ab" result arrives after the field
                                    // holds "abc" and is discarded.
                                    if (!mKeyword.equals(ContactsView.this.mKeyword)) {
                                        return;
                                    }
                                    updateContactWidget(contactReuslt);
                                }
                            });
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Empty hook for subclasses to receive activity results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Holds a single listener; a new call replaces the old one, and null stops notifications.
     */
    public void AddRequestCompleteListener(RequestCompleteListener listener){
        mRequestCompleteListener = listener;
    }

    public interface RequestCompleteListener{
        /**
         * event is SECTION, TOP_DEPARTMENT or CONTACTS, sent after the matching response has been
         * stored.
         */
        void onRequestComplete(int event);
    }
}
