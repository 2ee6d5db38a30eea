/*
 * Shows the contact list used to start a new chat, keyed to the current scene's organization, and
 * in enterprise scenes lets the user pick a department from a popup tree under the toolbar title.
 * After the view is created, enterprise scenes first fetch the top department, whose response or
 * error calls initData, which loads the organization tree and the contacts; family scenes load
 * contacts directly. ContactHelper delivers contacts either through loadFromLocal or by handing
 * back a request to run, and later cache changes arrive through onContentDirty, which rereads the
 * cache in the background. The tree and top department are cached in LocalPreferences under the
 * request's API key plus the user id, so offline starts can reuse them. mTreeDTO, mOrganizationDTO
 * and currentOrganizationId are shared by the network callbacks, the section builder and the title
 * click handler.
 */
package com.taltevo.android.contacts.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.neighbors.ApartmentListFragment;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;
import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.group.fragment.PrivateGroupListFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.contact.GetContactTopDepartmentRequest;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.GetContactTopDepartmentCommand;
import com.taltevo.rest.organization.GetContactTopDepartmentRestResponse;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationTreeDTO;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactDTO;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the REST callback for the tree and top-department requests, as the cache-change listener
 * for contacts, and as the contact-list loader's listener.
 */
public class ContactsChooseForNewSessionFragment extends BaseFragment implements RestCallback,
		ChangeNotifier.ContentListener ,ContactHelper.LoadContactListListener{
	private static final String TAG = ContactsChooseForNewSessionFragment.class.getSimpleName();

	/**
	 * Request ids set on outgoing requests so the shared onRestComplete can tell responses apart;
	 * the CONTACTS branch there does nothing.
	 */
	private static final int CONTACTS = 0;
	private static final int SECTION = 1;
	private static final int TOP_DEPARTMENT = 2;

	private View mView;
	private FrameLayout mFrameContactList;

	// toolbar
	AppCompatActivity mActivity;
	SectionSelectView mSectionSelectView;
	PopupWindow mPopupWindow;
	private TextView mTvTitle;

	// widget
	private ContactWidget mContactWidget;
	private TextView mTvContactsCount;
	private View mFooter;
	private Menu mMenu;

	/**
	 * Set by initToolbar from SceneHelper's code; while null, the family defaults stay and no menu
	 * items are hidden.
	 */
	private SceneType mCurrentSceneType;
	private ChangeNotifier mNotifer;
	/**
	 * Top department, taken from the preference cache or the TOP_DEPARTMENT response; its path is
	 * what classification opens the section tree at.
	 */
	OrganizationDTO mOrganizationDTO;
	/**
	 * Organization tree; the dropdown works only when it has more than one child tree, since
	 * expand and collapse return early otherwise.
	 */
	OrganizationTreeDTO mTreeDTO;
	Handler mHandler = new Handler();
	/**
	 * Organization whose contacts are requested; starts as the entity context id, then is replaced
	 * by the top department id and by each department the user picks.
	 */
	private Long currentOrganizationId = EntityHelper.getEntityContextId();
	/**
	 * Id-to-name map filled by classification and read to set the title after a department is
	 * picked.
	 */
	private Map<Long, String> mOrganizationNameList = new HashMap<Long, String>();
	private String mWaterMask;

	// flag
	boolean isFamily = true;
	/**
	 * Set once classification has built the section lists, so a later title click skips
	 * rebuilding; an early return in classification leaves it false.
	 */
	private boolean mSectionClassified = false;

	public static void actionActivity(Context context){
		FragmentLaunch.launch(context, ContactsChooseForNewSessionFragment.class);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_contacts_choose_for_new_session, container, false);
		mActivity = (AppCompatActivity) getActivity();
		return mView;
	}

	/**
	 * initViews must run first because initToolbar sets isFamily and mCurrentSceneType; with no
	 * known scene type isFamily keeps its default true and the family path is taken.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		initListener();
		if(!isFamily){
			getContactTopDepartment();//获取公司顶层列表(id)
		}else{
			listContactsByScene();
		}
		getCurrentContactRealInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The network listener is attached only while resumed, so reconnects are noticed only
		// while the screen is visible.
		TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
	}

	@Override
	public void onPause() {
		TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
		super.onPause();
	}

	/**
	 * Shows the department popup below the custom toolbar view and swaps the title's arrow icon; a
	 * missing tree or one with at most one child makes it a no-op.
	 */
	public void expand() {
		if (mTreeDTO == null) {
			return;
		}
		if (mTreeDTO.getTrees() == null) {
			return;
		}
		if (mTreeDTO.getTrees().size() <= 1) {
			return;
		}
		mSectionSelectView.expand();
		mPopupWindow.showAsDropDown(getSupportActionBar().getCustomView());

		Drawable drawable = getResources().getDrawable(R.drawable.ic_unfold_grey);
		// setCompoundDrawables draws the drawable at its bounds, so they are set to its minimum
		// size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mTvTitle.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * Mirror of expand; also called from the popup's dismiss listener and from the dimmed
	 * background click.
	 */
	public void collapse() {
		if (mTreeDTO == null) {
			return;
		}
		if (mTreeDTO.getTrees() == null) {
			return;
		}
		if (mTreeDTO.getTrees().size() <= 1) {
			return;
		}
		mSectionSelectView.collapse();
		mPopupWindow.dismiss();
		Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mTvTitle.setCompoundDrawables(null, null, drawable, null);
	}

	@Override
	public void onDestroyView() {
		// Unregistered here so cache changes no longer reach a fragment whose views are gone.
		if (mNotifer != null) {
			mNotifer.unregister();
			mNotifer = null;
		}

		super.onDestroyView();
	}

	/**
	 * 跳转验证
	 */
	private boolean accessVerify(){
		// Both AUTH and SERVICE access must pass before the menu actions open another screen.
		return AccessController.verify(getActivity(), new Access[]{Access.AUTH, Access.SERVICE});
	}

	private void initViews(){
		initToolbar();

		//widget
		mFooter = LayoutInflater.from(getActivity()).inflate(R.layout.list_footer_contacts_count, null);
		mTvContactsCount = (TextView) mFooter.findViewById(R.id.contacts_count);
		// Enterprise scene types switch the widget to the enterprise layout; this relies on
		// initToolbar having set mCurrentSceneType just above.
		ContactViewType contactViewType = ContactViewType.NEIGHBOR;
		if(mCurrentSceneType != null) {
			switch (mCurrentSceneType){
				case DEFAULT:
				case FAMILY:
					contactViewType = ContactViewType.NEIGHBOR;
					break;
				case ENTERPRISE:
				case ENTERPRISE_OPENAPI:
				case PM_ADMIN:
				case ENTERPRISE_NOAUTH:
					contactViewType = ContactViewType.ENTERPRISECONTACT;
			}
		}
		mContactWidget = new ContactWidget(getActivity(), contactViewType);
		mContactWidget.setSectionHeaderEnable(false);
		mContactWidget.setIndexBarVisibility(true);
		mContactWidget.addFooter(mFooter);
		mFrameContactList = (FrameLayout) findViewById(R.id.frame_contact_list);
		mFrameContactList.addView(mContactWidget.getView());
		// Starts with an empty map so the footer shows a zero count before any data arrives.
		updateContactWidget(new HashMap<String, List<Contact>>());

		// Initial watermark; getCurrentContactRealInfo later replaces it with text built from the
		// server's contact info.
		mWaterMask = ContactHelper.getWaterMarkText(mActivity);
		ContactHelper.setWaterMarkText(mWaterMask, mFrameContactList);
	}

	private void initToolbar(){
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);

		actionBar.setDisplayShowCustomEnabled(true);
		// The custom toolbar's title view is the click target that opens the department dropdown.
		actionBar.setCustomView(R.layout.contacts_index_toolbar);
		View view = actionBar.getCustomView();

		mTvTitle = (TextView) view.findViewById(R.id.title);//组织名
		mTvTitle.setText(R.string.contacts_title);

		// DEFAULT and FAMILY count as family scenes and the four enterprise types as non-family; a
		// null type returns with isFamily still true.
		mCurrentSceneType = SceneType.fromCode(SceneHelper.getSceneType());
		if(mCurrentSceneType == null) {
			return;
		}
		switch (mCurrentSceneType){
			case DEFAULT:
			case FAMILY:
				isFamily = true;
				break;
			case ENTERPRISE:
			case ENTERPRISE_OPENAPI:
			case PM_ADMIN:
			case ENTERPRISE_NOAUTH:
				isFamily = false;
				break;
		}
	}

	/**
	 * Uses mMenu, so it may run only after onCreateOptionsMenu has stored the menu.
	 */
	private void uiForResident(){
		MenuItem item = mMenu.findItem(R.id.menu_main_msg_to_company);
		item.setVisible(false);
	}
	private void uiForEnterprise(){
		MenuItem item_family = mMenu.findItem(R.id.menu_main_msg_to_family);
		MenuItem item_organization = mMenu.findItem(R.id.menu_main_msg_to_apartment);
		item_family.setVisible(false);
		item_organization.setVisible(false);
	}

	private void initListener(){
		mTvTitle.setOnClickListener(mMildClickListener);
		mContactWidget.setOnItemListener(mOnContactItemListener);
		// Watches the contact cache URI; any change calls onContentDirty, which reloads the list
		// from the cache.
		mNotifer = new ChangeNotifier(getActivity(), new Uri[]{
				CacheProvider.CacheUri.CONTACT,
		}, this).register();
	}

	private void initData() {
		// The tree is fetched only in enterprise scenes and only while none is held; contacts are
		// reloaded every time.
		if (mTreeDTO == null && false == isFamily) {
			listAllTreeOrganizations();
		}
		listContactsByScene();
	}

	//
	//region network
	//

	final String generateApiKey() {
		// Builds the same command and request as listContactsByScene to get its API key without
		// sending anything.
		ListContactsBySceneCommand command = new ListContactsBySceneCommand();
		command.setSceneToken(SceneHelper.getToken());
		command.setOrganizationId(currentOrganizationId);
		ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), command);
		return request.getApiKey();
	}
	private void listContactsByScene() {
		ListContactsBySceneCommand command = new ListContactsBySceneCommand();
		command.setSceneToken(SceneHelper.getToken());
		command.setOrganizationId(currentOrganizationId);
		ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), command);
		// ContactHelper answers through loadFromLocal with cached data or loadFromNetWord with a
		// request for this fragment to run.
		ContactHelper.loadContactList(getActivity(), request, this);
	}
	//获取树列表
	final void listAllTreeOrganizations() {
		ListAllTreeOrganizationsCommand cmd = new ListAllTreeOrganizationsCommand();
		cmd.setOrganizationId(EntityHelper.getEntityContextId());
		ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(getActivity(), cmd);
		// Tags the request so onRestComplete handles it in the SECTION branch.
		request.setId(SECTION);
		request.setRestCallback(this);
		String json = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity),
				"");
		mTreeDTO = GsonHelper.fromJson(json, OrganizationTreeDTO.class);
		if (NetHelper.isNetworkConnected(mActivity)) {
			executeRequest(request.call());
		} else {
			if (mTreeDTO == null) {
				executeRequest(request.call());
			} else {
				if (mTreeDTO.getTrees() == null) {
					executeRequest(request.call());
				} else {
					if (mTreeDTO.getTrees().size() > 1) {
						Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						mTvTitle.setCompoundDrawables(null, null, drawable, null);
						//标题展示
						if (null == mOrganizationDTO) {
							return;
						}
						if (mOrganizationDTO.getName() == null) {
							return;
						}
						mTvTitle.setText(mOrganizationDTO.getName());
					} else {
						executeRequest(request.call());
					}
				}
			}
		}
	}
	//获取顶层公司列表
	private void getContactTopDepartment() {
		GetContactTopDepartmentCommand cmd = new GetContactTopDepartmentCommand();
		cmd.setOrganizationId(EntityHelper.getEntityContextId());
		GetContactTopDepartmentRequest request = new GetContactTopDepartmentRequest(mActivity, cmd);
		request.setId(TOP_DEPARTMENT);
		request.setRestCallback(this);
		String json = LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity),
				"");
		mOrganizationDTO = GsonHelper.fromJson(json, OrganizationDTO.class);
		// Online, the top department is always fetched and initData runs from the response or the
		// error.
		// Offline, a cached department is used directly and no request is made.
		if (NetHelper.isNetworkConnected(mActivity)) {
			executeRequest(request.call());
		} else {
			if (mOrganizationDTO != null) {
				// Offline with a cached department, its id becomes the current organization before
				// initData loads the tree and contacts.
				currentOrganizationId = mOrganizationDTO.getId();
				initData();		//获取树(当前公司树列表，顶层公司ID，联系人)
			} else {
				executeRequest(request.call());
			}
		}
	}
	//获取联系人真实信息(水印)
	public void getCurrentContactRealInfo() {
		// Uses its own anonymous callback, so this response never goes through the request-id
		// switch in onRestComplete.
		GetRelevantContactInfoCommand command = new GetRelevantContactInfoCommand();
		command.setOrganizationId(EntityHelper.getEntityContextId());
		GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(mActivity, command);
		request.setRestCallback(new RestCallback() {
			@Override
			public boolean onRestComplete(RestRequestBase restRequest, RestResponseBase response) {
				SceneContactV2DTO dto = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
				if (dto == null) {
					return false;
				}
				// A null response body leaves the watermark from initViews in place.
				mWaterMask = ContactHelper.parseWaterMarkText(dto);
				ContactHelper.setWaterMarkText(mWaterMask, mFrameContactList);
				return false;
			}
			@Override
			public boolean onRestError(RestRequestBase restRequest, int errorCode, String errorDescription) {
				return false;
			}
			@Override
			public void onRestStateChanged(RestRequestBase restRequest, RestRequestBase.RestState restState) {

			}
		});
		executeRequest(request.call());
	}
	//
	//endregion
	//

	//
	//region restCallback
	//
	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		// SECTION stores the tree even when it is null or has one child, but caches it and shows
		// the fold icon only with more than one child; for example a one-child tree breaks early,
		// so expand stays a no-op.
		switch (request.getId()) {
		case SECTION:
			ListAllTreeOrganizationsRestResponse treeResponse = (ListAllTreeOrganizationsRestResponse) response;
			mTreeDTO = treeResponse.getResponse();
			if (mTreeDTO == null) {
				break;
			}
			if (mTreeDTO.getTrees() == null) {
				break;
			}
			if (mTreeDTO.getTrees().size() <= 1) {
				break;
			}
			//更新缓存
			LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity),
					GsonHelper.toJson(mTreeDTO));
			//标题icon
			Drawable drawable = getResources().getDrawable(R.drawable.ic_fold_grey);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvTitle.setCompoundDrawables(null, null, drawable, null);

			// With no scene type it returns here; otherwise only enterprise scenes replace the
			// title with the top department's name.
			if(mCurrentSceneType == null) {
				return false;
			}
			switch (mCurrentSceneType) {
				case DEFAULT:
				case FAMILY:
					break;
				case ENTERPRISE:
				case ENTERPRISE_OPENAPI:
				case PM_ADMIN:
				case ENTERPRISE_NOAUTH:
					if (null == mOrganizationDTO) {
						break;
					}
					if (mOrganizationDTO.getName() == null) {
						break;
					}
					mTvTitle.setText(mOrganizationDTO.getName());
					break;
			}
			break;
		case CONTACTS:
			break;
		case TOP_DEPARTMENT:
			// The department is cached and its id adopted only when non-null, but initData runs
			// either way so contacts still load.
			GetContactTopDepartmentRestResponse topDepartmentResponse = (GetContactTopDepartmentRestResponse) response;
			mOrganizationDTO = topDepartmentResponse.getResponse();
			if (mOrganizationDTO != null) {
				LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity),
						GsonHelper.toJson(mOrganizationDTO));
				currentOrganizationId = mOrganizationDTO.getId();
			}
			initData();
			break;
		}
		return false;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
		// A failed top-department fetch still runs initData, using whatever currentOrganizationId
		// already holds, the entity context id or a cached department's id.
		if (request.getId() == TOP_DEPARTMENT) {
			initData();
		}
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
		switch (restState){
			case DONE:

				break;
			case RUNNING:
				break;
			case FAILED: break;
			case QUIT: break;
		}
	}
	//
	//endregion
	//


	@Override
	public void onContentDirty(Uri uri) {
		updateUI();
	}
	/**
	 * Skips the reload when the fragment is detached or its activity is finishing, since the
	 * result would update views no longer shown.
	 */
	private void updateUI() {
		if (!isAdded()) {
			return;
		}

		if (getActivity().isFinishing()) {
			return;
		}

		// The cache is read off the main thread; onPostExecute checks isAdded again because the
		// fragment can detach while the read runs.
		ThreadUtil.executeAsyncTask(new AsyncTask<Void, Void, Map<String, List<Contact>>>() {

			Map<String, List<Contact>> map = new HashMap<String, List<Contact>>();

			@Override
			protected Map<String, List<Contact>> doInBackground(final Void... params) {
				// Returns the empty map if the fragment lost its activity before the background
				// read began.
				if(getActivity() == null) {
					return map;
				}
				return ContactHelper.getCacheStorage(getActivity()).read();
			}

			@Override
			protected void onPostExecute(Map<String, List<Contact>> result) {
				if (!isAdded()) {
					return;
				}
				updateContactWidget(result);
			}   
		});
	}

	
	/**
	 * Family scenes hide the company entry and enterprise scenes hide the family and apartment
	 * entries; with no scene type every item stays visible.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater){
		menuInflater.inflate(R.menu.menu_contacts_new_session, menu);
		mMenu = menu;
		if(mCurrentSceneType != null) {
			switch (mCurrentSceneType){
				case FAMILY:
				case DEFAULT:
					uiForResident();
					break;
				case ENTERPRISE_OPENAPI:
				case PM_ADMIN:
				case ENTERPRISE_NOAUTH:
				case ENTERPRISE:
					uiForEnterprise();
					break;
			}
		}
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public boolean onOptionsItemMildSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_main_msg_to_apartment:
			if(!accessVerify()){
				break;
			}
			ApartmentListFragment.actionActivity(getActivity());
			break;
		case R.id.menu_main_msg_to_company:
		case R.id.menu_main_msg_to_family:
			if(!accessVerify()){
				break;
			}
			// Company and family entries both open the scene's default group chat; a zero id is
			// rejected with a toast instead.
			long groupId = SceneHelper.getDefaultGroupId();
			if(0 == groupId){
				ToastManager.toast(getActivity(), "无效的ID");
				break;
			}
			ConversationActivity.actionConversation(getActivity(), ConversationActivity.TYPE_GROUP_CHAT, groupId);
			break;
		case R.id.menu_action_nc:
			PrivateGroupListFragment.actionActivity(getActivity(), PrivateGroupListFragment.TYPE_NC);
			break;
		}
		return super.onOptionsItemMildSelected(item);
	}

	final void classification(String organizationPath) {
		if (null == organizationPath) {
			organizationPath = "/*";
		} else if (organizationPath.length() < 1) {
			organizationPath = "/*";
		}
		// Without a tree nothing can be built; it starts a fetch and returns, so the caller must
		// try again once the tree is held.
		if (null == mTreeDTO) {
			ToastManager.showToastShort(mActivity, "数据正在加载中...");
			listAllTreeOrganizations();
			return;
		}
		mSectionSelectView.clear();
		if (mTreeDTO != null) {
			List<OrganizationTreeDTO> dtoList = mTreeDTO.getTrees();
			mOrganizationNameList.put(mTreeDTO.getOrganizationId(), mTreeDTO.getOrganizationName());
			String currentDepartmentTreePath = mTreeDTO.getPath();

			// A tree with no path returns before the flag below is set, so the title click will
			// try to classify again.
			if (TextUtils.isEmpty(currentDepartmentTreePath)) {
				return;
			}
			String currentDepartmentTreePaths[] = currentDepartmentTreePath.substring(1,
					currentDepartmentTreePath.length()).trim().
					split("/");
			int deepth1 = currentDepartmentTreePaths.length;
			String currentDepartmentPaths[] = organizationPath.substring(1, organizationPath.length())
					.trim().split("/");
			int deepth2 = currentDepartmentPaths.length;

			// When both paths are equally deep the walk starts one level higher, so the list
			// holding the department itself is shown.
			int deepth = deepth1;
			if (deepth1 == deepth2)
				deepth = deepth1 - 1;
			for (int i = deepth; ; i++) {
				if (null == dtoList) {
					break;
				}
				if (i > deepth2) {
					break;
				}
				int size = dtoList.size();
				if (size <= 1) {
					break;
				}
				for (int k = 0; k < size; k++) {
					OrganizationTreeDTO dtoTemp = dtoList.get(k);
					if (!mOrganizationNameList.containsKey(dtoTemp.getOrganizationId()))
						mOrganizationNameList.put(dtoTemp.getOrganizationId(), dtoTemp.getOrganizationName());

					ContactSectionList sectionList = ContactsUtil.createSectionListRank1(mActivity);
					// Only levels inside the given path look for a matching child; a match records
					// its position and descends into its subtree.
					if (i < deepth2) {
						String departmentId = currentDepartmentPaths[i];
						if (departmentId.equals(dtoTemp.getOrganizationId().toString())) {
							sectionList.currentSelectedPosition = k;
							sectionList.dtoList = dtoList;
							mSectionSelectView.addSectionList(sectionList);
							dtoList = dtoTemp.getTrees();
							break;
						}
					}
					// Reaching the last child without a match adds the whole level unselected and
					// clears dtoList, which ends the walk at the next level.
					if (k == size - 1) {
						sectionList.dtoList = dtoList;
						mSectionSelectView.addSectionList(sectionList);
						dtoList = null;
					}
				}
			}
		}
		mSectionClassified = true;
		mSectionSelectView.updateUI();
	}

	/**
	 * A null map is treated as empty; the footer count is read from the widget after setData so it
	 * matches what is shown.
	 */
	final void updateContactWidget(Map<String, List<Contact>> data){
		if(data == null) {
			data = new HashMap<>();
		}
		mContactWidget.setIndexBarVisibility(true);//显示索引
		mContactWidget.setData(data);
		mTvContactsCount.setText(getString(R.string.total_count, mContactWidget.getCount()));
	}


	//region listener
	SectionSelectView.RefreshSectionListener mRefreshSectionListener = new SectionSelectView.RefreshSectionListener<OrganizationTreeDTO>() {

		// Rebuilds sections from the picked department's path and makes it the current
		// organization. With more than one child it returns so the user can drill further;
		// otherwise it loads that department's contacts, sets the title from the name map and
		// closes the popup. For a leaf the first section's selection is reset to 0.
		@Override
		public void refresh(OrganizationTreeDTO fromItem, OrganizationTreeDTO clickItem) {
			String fullPath = fromItem.getPath();

			classification(fullPath);

			currentOrganizationId = fromItem.getOrganizationId();
			if (fromItem.getTrees() == null) {
			} else if (fromItem.getTrees().size() > 1) {
				return;
			}

			listContactsByScene();
			mTvTitle.setText(mOrganizationNameList.get(currentOrganizationId));
			collapse();
			SectionList sectionList = mSectionSelectView.getItem(0);
			if(fromItem.getTrees() == null) {
				sectionList.currentSelectedPosition = 0;
			}
			mSectionSelectView.updateUI();
		}
	};


	/**
	 * Title clicks do nothing in family scenes. On the first enterprise click it hides the
	 * keyboard, builds the section view and a popup sized to the screen minus the status bar and
	 * action bar, and runs classification; later clicks toggle the popup.
	 */
	private MildClickListener mMildClickListener = new MildClickListener() {

		@Override
		public void onMildClick(View v) {

			switch (v.getId()) {
			case R.id.title:
				if (isFamily) {
					break;
				}

				InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (null != imm) {
					imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
				}

				if (mSectionSelectView == null) {
					mSectionSelectView = new SectionSelectView(mActivity);
					mSectionSelectView.setRefreshSectionListener(mRefreshSectionListener);

					RelativeLayout layout = new RelativeLayout(mActivity);// 外层布局
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							StaticUtils.getDisplayWidth(),
							StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(getActivity())
									- getSupportActionBar().getHeight());
					layout.setLayoutParams(params);

					layout.addView(mSectionSelectView.getRecyclerView());

					PopupWindow popupWindow = new PopupWindow(layout, StaticUtils.getDisplayWidth(),
							StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(getActivity())
									- getSupportActionBar().getHeight(),
							true);
					mPopupWindow = popupWindow;
					mPopupWindow.setTouchable(true);
					mPopupWindow.setOutsideTouchable(true);
					mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
					// Any way of dismissing the popup, including touches outside it, goes through
					// collapse so the title arrow is reset.
					mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							collapse();
						}
					});
					layout.setBackgroundColor(getResources().getColor(R.color.bg_half_transparent));
					layout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							collapse();
						}
					});

					classification(mOrganizationDTO == null ? "" : mOrganizationDTO.getPath());
				}

				boolean isExpand = mSectionSelectView.isExpand();
				if (isExpand) {
					collapse();
				} else {
					// When the tree is not loaded this click only starts the fetch; the popup
					// opens on a later click.
					if (null == mTreeDTO) {
						listAllTreeOrganizations();
					} else {
						// Rebuilds here only if no earlier classification got as far as setting
						// the flag.
						if (!mSectionClassified) {
							classification(mOrganizationDTO == null ? "" : mOrganizationDTO.getPath());
						}
						expand();
					}
				}

				break;
			default:
				break;
			}

		}
	};

	//mOnContactItemListener
	private ContactWidget.OnItemListener mOnContactItemListener = new ContactWidget.OnItemListener() {

		@Override
		public void onItemCheck(int position, Contact contact, boolean isChecked) {
		}

		@Override
		public void onItemLongClick(int position, long contactId, Contact contact) {

		}

		// Needs a contact JSON with a user id, and tapping oneself does nothing. A null or
		// non-positive contact id shows the unregistered hint dialog; a positive one opens a
		// one-to-one chat with the parsed user id.
		@Override
		public void onItemClick(int position, long contactId, Contact contact) {
			if(null == contact){
				return;
			}

			if(Utils.isNullString(contact.getContactJson())){
				return;
			}

			SceneContactDTO dto = GsonHelper.fromJson(contact.getContactJson(), SceneContactDTO.class);
			if(null != dto && null != dto.getUserId()){
				if(dto.getUserId().longValue() == LocalPreferences.getUid(getActivity())){
					return;
				}
			}else{
				return;
			}

			if (null == contact.getId()) {
				new AlertDialog.Builder(mActivity).setMessage(R.string.contacts_unregister_hint)
						.setPositiveButton(R.string.contacts_i_know, null).create().show();
			} else {
				if (contact.getId() > 0) {
					ConversationActivity.actionConversation(getActivity(), ConversationActivity.TYPE_USER_CHAT, dto.getUserId().longValue());

				} else {
					new AlertDialog.Builder(mActivity).setMessage(R.string.contacts_unregister_hint)
							.setPositiveButton(R.string.contacts_i_know, null).create().show();
				}
			}
		}
	};


	//NetHelper.NetStateListener
	private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {

		// After a reconnect with an empty list, loading restarts from the top department fetch;
		// this happens in family scenes too, and a non-null department there still becomes the
		// current organization.
		@Override
		public void onStateChange(boolean netIsConnected) {
			if (!netIsConnected) {
				return;
			}

			if (mContactWidget.getCount() > 0) {
				return;
			}
			getContactTopDepartment();
		}
	};
	//
	//endregion

	@Override
	public void loadFromLocal(Map<String, List<Contact>> map) {
		updateContactWidget(map);
	}

	@Override
	public void loadFromNetWord(RestRequestBase request) {
		executeRequest(request.call());
	}
}
