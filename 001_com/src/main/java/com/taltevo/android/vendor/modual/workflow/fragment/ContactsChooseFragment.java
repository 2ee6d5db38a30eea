/*
 * Lets the user pick contacts from an organization and return them to the calling activity, with a
 * toolbar title that opens a department tree popup. On view creation the top department is
 * fetched. Its response sets the current organization id and triggers the contact list and
 * watermark requests. Responses to the three shared request kinds come back through
 * onRestComplete, told apart by the id set on each request. Clicking the title builds the popup
 * once and loads the organization tree on first use; picking a leaf department reloads contacts
 * for it, and the submit menu item hands the chosen contacts back as a result extra.
 */
package com.taltevo.android.vendor.modual.workflow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.contact.GetContactTopDepartmentRequest;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.GetContactTopDepartmentCommand;
import com.taltevo.rest.organization.GetContactTopDepartmentRestResponse;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationTreeDTO;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.ListContactBySceneRespose;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactDTO;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;
import com.taltevo.rest.ui.user.UserListContactsBySceneRestResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the shared RestCallback for the contacts, tree and top department requests; the
 * watermark request uses its own callback instead.
 */
public class ContactsChooseFragment extends BaseFragment implements RestCallback {
    private static final String TAG = ContactsChooseFragment.class.getSimpleName();

    Activity mActivity;
    ContactWidget mContactWidget;
    private View mView;
    private FrameLayout mFrameContactList;
    private SceneType mCurrentSceneType;
    private String mWaterMask;
    /**
     * Request ids stored on each request and switched on in onRestComplete to tell which response
     * arrived.
     */
    private static final int CONTACTS = 0;
    private static final int SECTION = 1;
    private static final int TOP_DEPARTMENT = 2;
    TextView mTvContactsCount;
    private View mFooter;
    Handler mHandler = new Handler();
    private TextView mTvTitle;
    /**
     * Organization whose contacts are listed: starts as the default group's context id, is
     * replaced by the top department id once that response arrives, and then by any department
     * picked in the popup.
     */
    private Long currentOrganizationId = SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId());
    private OrganizationDTO mOrganizationDTO;
    /**
     * Department id to name, filled while classification walks the tree and read to set the title
     * after a department is picked.
     */
    private Map<Long, String> mOrganizationNameList = new HashMap<Long, String>();
    /**
     * Whole organization tree, null until the SECTION response arrives; while it is null, a title
     * click requests it instead of expanding.
     */
    OrganizationTreeDTO mTreeDTO;
    PopupWindow mPopupWindow;
    SectionSelectView mSectionSelectView;
    /**
     * Called when a department row in the popup is tapped. The sections are rebuilt along the
     * tapped node's path first, which also records its name in mOrganizationNameList so the title
     * lookup below finds it.
     */
    SectionSelectView.RefreshSectionListener mRefreshSectionListener = new SectionSelectView.RefreshSectionListener<OrganizationTreeDTO>() {
        @Override
        public void refresh(OrganizationTreeDTO clickDTO, OrganizationTreeDTO currentDTO) {
            classification(clickDTO.getPath());
            currentOrganizationId = clickDTO.getOrganizationId();
            // A node with no subtrees, or only one, is treated as the final choice: its contacts
            // load, the title shows its name and the popup closes; otherwise the popup stays open
            // on the next level.
            if (clickDTO.getTrees() == null || clickDTO.getTrees().size() <= 1) {
                listContactsByScene(currentOrganizationId);
                mTvTitle.setText(mOrganizationNameList.get(currentOrganizationId));
                collapse();
            }
        }
    };
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.title:
                    // The section view and popup are built once, on the first title click, and
                    // reused afterwards.
                    if (mSectionSelectView == null) {
                        mSectionSelectView = new SectionSelectView(mActivity);
                        mSectionSelectView.setRefreshSectionListener(mRefreshSectionListener);
                        RelativeLayout parentView = new RelativeLayout(mActivity);
                        // 1.设置分组view的容器的规格，宽=屏幕宽，高=屏幕高-屏幕状态栏-屏幕toolbar
                        parentView.setLayoutParams(new ViewGroup.LayoutParams(StaticUtils.getDisplayWidth(),
                                StaticUtils.getDisplayHeight()
                                        - DensityUtils.getStatusBarHeight(ContactsChooseFragment.this.getActivity())
                                        - getSupportActionBar().getHeight()));
                        // Only the RecyclerView goes inside the container; the rest of the
                        // container is the half-transparent area whose click closes the popup.
                        parentView.addView(mSectionSelectView.getRecyclerView());
                        // 2.分组view规格，宽=屏幕宽， 高=屏幕高-屏幕状态栏-屏幕toolbar
                        mPopupWindow = new PopupWindow(parentView, StaticUtils.getDisplayWidth(),
                                StaticUtils.getDisplayHeight() - getStatusBarHeight()
                                        - getSupportActionBar().getHeight(), true);
                        mPopupWindow.setTouchable(true);
                        mPopupWindow.setOutsideTouchable(true);
                        mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                        // 解决点不消失
                        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 要为popWindow设置一个背景才有效
                        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        parentView.setBackgroundColor(getResources().getColor(R.color.bg_half_transparent));
                        parentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                collapse();
                            }
                        });
                    }
                    // The title toggles the popup: if it is open the click closes it, and if it is
                    // closed the click opens it once the tree is available.
                    boolean expand = mSectionSelectView.isExpand();
                    if (expand) {
                        collapse();
                    } else {
                        // Without a tree, the tree request is sent instead, and its SECTION
                        // response both builds the sections and expands the popup, so expansion
                        // waits for the data.
                        if (mTreeDTO == null) {
                            listAllTreeOrganizations(SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId()));
                        } else {
                            // With a cached tree, the popup opens only while the network is
                            // connected; otherwise the click does nothing.
                            if (NetHelper.isNetworkConnected(mActivity)) {
                                expand();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public ContactsChooseFragment() {
    }

    /**
     * Starts this fragment in its host activity for a result; on RESULT_OK the returned intent
     * carries the chosen contacts under CONTACTS_MAP.
     */
    public static void actionActivityForResult(Activity activity, Bundle bundle, int requestCode) {
        FragmentLaunch.launchForResult(activity, ContactsChooseFragment.class.getName(), bundle, requestCode);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_contacts_choose, container, false);
        // mActivity is set here, before onViewCreated runs, because initViews and the request
        // methods use it.
        mActivity = getActivity();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListener();
        // The contact list is not requested here; it follows from the top department response,
        // which first settles currentOrganizationId.
        getContactTopDepartment(currentOrganizationId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network listener is registered only while resumed and is removed in onPause, so
        // reconnect reloads happen only for the visible screen.
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
    }

    @Override
    public void onPause() {
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
        super.onPause();
    }

    /**
     * Top of the window's visible display frame, which is the height the status bar takes above
     * the content; used to size the popup.
     */
    public int getStatusBarHeight() {
        Rect frame = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * Opens the section view and shows the popup anchored below the toolbar's custom view,
     * switching the title arrow to the unfolded icon.
     */
    public void expand() {
        mSectionSelectView.expand();
        mPopupWindow.showAsDropDown(getSupportActionBar().getCustomView());
        Drawable drawable = getResources().getDrawable(R.drawable.ic_unfold_grey);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Mirrors expand by closing the section view, dismissing the popup and restoring the folded
     * arrow; it relies on both being created by the first title click.
     */
    public void collapse() {
        mSectionSelectView.collapse();
        mPopupWindow.dismiss();
        Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contacts_choose, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_action_submit:
                // The chosen contacts are returned only when at least one is selected; otherwise a
                // long toast asks the user to pick contacts and the screen stays open.
                Intent resultIntent = new Intent();
                // The cast to HashMap lets the map go into the intent through putExtra's
                // Serializable overload.
                HashMap<String, Contact> map = (HashMap<String, Contact>) mContactWidget.getChooseMap();
                if (map.size() > 0) {
                    resultIntent.putExtra(CONTACTS_MAP, map);
                    mActivity.setResult(Activity.RESULT_OK, resultIntent);
                    mActivity.finish();
                } else {
                    ToastManager.showToastLong(mActivity, "请选择联系人");
                }
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Extra key under which the chosen String-to-Contact map is returned.
     */
    public final static String CONTACTS_MAP = "contacts";

    private void initViews() {
        initToolbar();
        // The footer shows the total contact count and is updated whenever the widget gets new
        // data.
        mFooter = LayoutInflater.from(getActivity()).inflate(R.layout.list_footer_contacts_count, null);
        mTvContactsCount = (TextView) mFooter.findViewById(R.id.contacts_count);
        // The widget runs in single-choose mode, without section headers but with the index bar.
        mContactWidget = new ContactWidget(getActivity(), ContactViewType.CONTACTS_SINGLECHOOSE);
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.addFooter(mFooter);
        mFrameContactList = (FrameLayout) findViewById(R.id.frame_contact_list);
        mFrameContactList.addView(mContactWidget.getView());
        // A watermark is drawn over the list at once from ContactHelper, and is replaced later
        // when the getCurrentContactRealInfo response arrives.
        mWaterMask = ContactHelper.getWaterMarkText(mActivity);
        ContactHelper.setWaterMarkText(mWaterMask, mFrameContactList);
        initRequest();
    }

    private void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.contacts_index_toolbar);
        View customView = actionBar.getCustomView();
        mTvTitle = (TextView) customView.findViewById(R.id.title);
        mTvTitle.setText(R.string.contacts_title);
        {
            // 权限处理
            mCurrentSceneType = SceneType.fromCode(SceneHelper.getSceneType());
            // The scene type decides whether the title opens the department popup. DEFAULT and
            // PARK_TOURIST get no arrow and no click handler. ENTERPRISE, ENTERPRISE_NOAUTH,
            // PM_USER and PM_ADMIN get the click listener. A null or other type gets neither.
            if (mCurrentSceneType != null) {
                switch (mCurrentSceneType) {
                    case DEFAULT:
                    case PARK_TOURIST:
                        // toolbar
                        mTvTitle.setCompoundDrawables(null, null, null, null);
                        break;
                    case ENTERPRISE:
                    case ENTERPRISE_NOAUTH:
                    case PM_USER:
                    case PM_ADMIN:
                        // toolbar点击事件
                        mTvTitle.setOnClickListener(mMildClickListener);
                        break;
                }
            }
        }
    }

    private void initListener() {
        // The item callbacks are empty; selections are read from the widget's choose map on
        // submit.
        mContactWidget.setOnItemListener(mOnContactItemListener);
    }

    private ContactWidget.OnItemListener mOnContactItemListener = new ContactWidget.OnItemListener() {

        @Override
        public void onItemClick(int position, long id, Contact contact) {
        }

        @Override
        public void onItemCheck(int position, Contact contact, boolean isCheck) {

        }

        @Override
        public void onItemLongClick(int position, long id, Contact contact) {
        }
    };

    /**
     * On reconnect the list, contacts and watermark are fetched again for currentOrganizationId.
     */
    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {

        @Override
        public void onStateChange(boolean isConnected) {
            if (isConnected) {
                initData();
            }
        }

    };

    /**
     * Clears the list first, then requests contacts for the current organization and the current
     * user's contact info for the watermark; the contact response later refills the list.
     */
    private void initData() {
        updateUI();
        listContactsByScene(currentOrganizationId);
        getCurrentContactRealInfo();
    }

    /**
     * Builds a contacts request for the current organization only to record its api key in
     * mApiKey; the request is not sent here.
     */
    private void initRequest() {
        ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setOrganizationId(currentOrganizationId);
        cmd.setIsSignedup(Byte.valueOf((byte) 1));
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(ContactsChooseFragment.this.getActivity(),
                cmd);
        request.setRestCallback(ContactsChooseFragment.this);
        mApiKey = request.getApiKey();
    }

    String mApiKey;

    private void updateUI() {
        // Returns early when detached or when the activity is finishing, since the posted work
        // touches views and resources.
        if (!isAdded()) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }

        // doInBackground returns null, so onPostExecute takes the null branch and posts a reset of
        // the widget to an empty TreeMap, along with the matching count.
        ThreadUtil.executeAsyncTask(new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Object object) {
                if (object == null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The isAdded check is repeated because the post runs later, when the
                            // fragment may be gone and getString would fail.
                            if (!isAdded()) {
                                return;
                            }
                            mContactWidget.setData(new TreeMap<String, List<Contact>>());
                            mTvContactsCount.setText(getString(R.string.total_count, mContactWidget.getCount()));
                        }
                    });
                    return;
                }

                final Map map = (Map) object;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        mContactWidget.setData(map);
                        mTvContactsCount.setText(getString(R.string.total_count, mContactWidget.getCount()));
                    }
                });
            }
        });
    }

    /**
     * Requests signed-up contacts (isSignedup 1) for the given organization, falling back to the
     * default group's context id when it is null; the result arrives as CONTACTS in
     * onRestComplete.
     */
    private void listContactsByScene(Long contextId) {
        ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        if (contextId == null) {
            contextId = SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId());
        }
        cmd.setOrganizationId(contextId);
        cmd.setIsSignedup(Byte.valueOf((byte) 1));
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), cmd);
        request.setRestCallback(ContactsChooseFragment.this);
        request.setId(CONTACTS);
        executeRequest(request.call());
    }

    /**
     * Requests the whole organization tree under the given organization, with the same null
     * fallback; the SECTION response stores it in mTreeDTO, builds the sections and opens the
     * popup.
     */
    final void listAllTreeOrganizations(Long contextId) {
        ListAllTreeOrganizationsCommand cmd = new ListAllTreeOrganizationsCommand();

        if (contextId == null) {
            contextId = SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId());
        }
        cmd.setOrganizationId(contextId);
        ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(getActivity(), cmd);
        request.setId(SECTION);
        request.setRestCallback(ContactsChooseFragment.this);
        executeRequest(request.call());
    }

    /**
     * Requests the top department for the given organization; the TOP_DEPARTMENT response starts
     * the rest of the loading.
     */
    private void getContactTopDepartment(Long contextId) {
        GetContactTopDepartmentCommand cmd = new GetContactTopDepartmentCommand();

        if (contextId == null) {
            contextId = SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId());
        }
        cmd.setOrganizationId(contextId);
        GetContactTopDepartmentRequest request = new GetContactTopDepartmentRequest(mActivity, cmd);
        request.setId(TOP_DEPARTMENT);
        request.setRestCallback(ContactsChooseFragment.this);
        executeRequest(request.call());
    }

    /**
     * Fetches the current user's contact info for the entity context and, when a DTO comes back,
     * recomputes and redraws the watermark. It uses its own callback, so it does not go through
     * the id switch in onRestComplete.
     */
    public void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserGetRelevantContactInfoRestResponse restResponse =
                        (UserGetRelevantContactInfoRestResponse) response;
                SceneContactV2DTO sceneContactDTO = restResponse.getResponse();
                if (sceneContactDTO != null) {
                    mWaterMask = ContactHelper.parseWaterMarkText(sceneContactDTO);
                    ContactHelper.setWaterMarkText(mWaterMask, mFrameContactList);
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case CONTACTS:
                // A response can arrive after the fragment is detached; it is then dropped, since
                // getString needs an attached fragment.
                if (!isAdded()) {
                    break;
                }
                UserListContactsBySceneRestResponse sceneContactsResponse = (UserListContactsBySceneRestResponse) response;
                ListContactBySceneRespose sceneContactsResponse2 = sceneContactsResponse.getResponse();
                List<SceneContactDTO> usersDto = sceneContactsResponse2.getContacts();
                // Contacts are grouped into sections by ContactsUtil before being handed to the
                // widget, and the footer count is then read back from the widget.
                final Map map = ContactsUtil.parseContactBySection(Contact.toContacts(usersDto));
                mContactWidget.setData(map);
                mTvContactsCount.setText(getString(R.string.total_count, mContactWidget.getCount()));
                break;
            case SECTION:
                ListAllTreeOrganizationsRestResponse treeOrganizationsResponse =
                        (ListAllTreeOrganizationsRestResponse) response;
                mTreeDTO = treeOrganizationsResponse.getResponse();
                // Sections are built along the top department's path so the popup opens on the
                // user's department; without that department, the empty path falls back to the
                // root's children.
                String path = mOrganizationDTO == null ? "" : mOrganizationDTO.getPath();
                classification(path);
                expand();
                break;
            case TOP_DEPARTMENT:
                GetContactTopDepartmentRestResponse topDepartmentResponse =
                        (GetContactTopDepartmentRestResponse) response;
                mOrganizationDTO = topDepartmentResponse.getResponse();
                // 判断用户当前权限
                if (mCurrentSceneType != null) {
                    switch (mCurrentSceneType) {
                        case ENTERPRISE:
                        case ENTERPRISE_NOAUTH:
                        case PM_USER:
                        case PM_ADMIN:
                            mTvTitle.setText(mOrganizationDTO.getName());
                            break;
                    }
                }
                // The top department becomes the current organization before initData runs, so the
                // first contact list is for that department.
                currentOrganizationId = mOrganizationDTO.getId();
                initData();
                break;
        }
        return false;
    }

    /**
     * Errors from the shared requests are not handled here; a failed tree request leaves mTreeDTO
     * null, so the next title click asks for it again.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * 对构造数据进行分拣
     * 
     * @param path
     */
    private void classification(String path) {
        path = (path == null || path.length() < 1) ? "/*" : path;// 一般企业给定"/comId"
        ContactSectionList linkSectionList;// 用于连接多个ContactSectionList
        OrganizationTreeDTO linkTree = null; // 构建linkSectionList时候用到
        List<OrganizationTreeDTO> trees;
        // Without the tree, a toast says data is loading and the tree is requested; its response
        // calls back into this method.
        if (mTreeDTO == null) {
            ToastManager.showToastShort(mActivity, "数据正在加载中...");
            listAllTreeOrganizations(currentOrganizationId);
        } else {
            // Sections from an earlier call are cleared so the view holds only this path's chain.
            mSectionSelectView.clear();
            if (mTreeDTO != null) {
                trees = mTreeDTO.getTrees();
                // The root's name is recorded too, so picking the root can still set the title.
                mOrganizationNameList.put(mTreeDTO.getOrganizationId(), mTreeDTO.getOrganizationName());
                String[] pathArray = path.trim().substring(1, path.trim().length()).trim().split("/");
                // The walk stops at a level with no subtrees or a single one, so single-child
                // levels never get a section; it also stops once a level is added without a match.
                for (int i = 1, trueLength = pathArray.length; trees != null && i <= trueLength
                        && trees.size() > 1; i++) {
                    int length = trees.size();
                    for (int j = 0; j < length; j++) {
                        linkTree = trees.get(j);
                        // Names are recorded only for ids not seen yet, so an existing entry keeps
                        // its first name.
                        if (!mOrganizationNameList.containsKey(linkTree.getOrganizationId())) {
                            mOrganizationNameList.put(linkTree.getOrganizationId(), linkTree.getOrganizationName());
                        }
                        linkSectionList = ContactsUtil.createSectionListRank1(mActivity);
                        // When no child at this level matches the next path id, or the path is
                        // used up, the whole level is still shown with no selected row, but only
                        // after the last child is checked; setting trees to null ends the walk.
                        if (i >= trueLength || !pathArray[i].equals(linkTree.getOrganizationId().toString())) {
                            if (j == length - 1) {
                                linkSectionList.dtoList = trees;
                                mSectionSelectView.addSectionList(linkSectionList);
                                trees = null;
                            }
                            continue;
                        }
                        // A match marks its row as selected, shows this level and descends into
                        // the matched child's subtrees for the next path id.
                        linkSectionList.currentSelectedPosition = j;
                        linkSectionList.dtoList = trees;
                        mSectionSelectView.addSectionList(linkSectionList);
                        trees = linkTree.getTrees();
                        break;
                    }
                }
            }
            // The section view is redrawn once, after all sections are added.
            mSectionSelectView.updateUI();
        }
    }

}
